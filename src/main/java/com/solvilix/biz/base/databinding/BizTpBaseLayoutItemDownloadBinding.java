/*
 * Gives typed access to the six child views of a LinearLayout-rooted row layout: a checkbox, an
 * image, a HorizontalProgressView, two text views and an untyped divider view. The inflate
 * overloads create the row from its layout resource and then call bind. bind looks up each child
 * by id and builds the binding only when all six exist, otherwise throwing with the missing id's
 * resource name. The fields are final, so one binding serves one row for the row's lifetime.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.HorizontalProgressView;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutItemDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemDownloadCbSelect;

  @NonNull
  public final ImageView itemDownloadIvSwitch;

  @NonNull
  public final HorizontalProgressView itemDownloadPbProgress;

  @NonNull
  public final TextView itemDownloadTvLabel;

  @NonNull
  public final TextView itemDownloadTvProgress;

  @NonNull
  public final View itemDownloadViewDivider;

  private BizTpBaseLayoutItemDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemDownloadCbSelect, @NonNull ImageView itemDownloadIvSwitch,
      @NonNull HorizontalProgressView itemDownloadPbProgress, @NonNull TextView itemDownloadTvLabel,
      @NonNull TextView itemDownloadTvProgress, @NonNull View itemDownloadViewDivider) {
    this.rootView = rootView;
    this.itemDownloadCbSelect = itemDownloadCbSelect;
    this.itemDownloadIvSwitch = itemDownloadIvSwitch;
    this.itemDownloadPbProgress = itemDownloadPbProgress;
    this.itemDownloadTvLabel = itemDownloadTvLabel;
    this.itemDownloadTvProgress = itemDownloadTvProgress;
    this.itemDownloadViewDivider = itemDownloadViewDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the declared field order, so with several children absent the error names the
    // first in that order. For example, if the label and the divider are both missing, the error
    // reports the label.
    missingId: {
      id = ResourceIds.item_download_cb_select;
      CheckBox itemDownloadCbSelect = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadCbSelect == null) {
        break missingId;
      }

      id = ResourceIds.item_download_iv_switch;
      ImageView itemDownloadIvSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadIvSwitch == null) {
        break missingId;
      }

      id = ResourceIds.item_download_pb_progress;
      // The cast ties the layout to HorizontalProgressView; a view of another type under this id
      // throws ClassCastException here, not at a later use.
      HorizontalProgressView itemDownloadPbProgress = (HorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadPbProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_download_tv_label;
      TextView itemDownloadTvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadTvLabel == null) {
        break missingId;
      }

      id = ResourceIds.item_download_tv_progress;
      TextView itemDownloadTvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadTvProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_download_view_divider;
      // The divider is kept as a plain View with no cast, so any view type under this id is
      // accepted.
      View itemDownloadViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadViewDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting the root requires the layout's top view
      // to be a LinearLayout.
      return new BizTpBaseLayoutItemDownloadBinding((LinearLayout) rootView, itemDownloadCbSelect,
          itemDownloadIvSwitch, itemDownloadPbProgress, itemDownloadTvLabel, itemDownloadTvProgress,
          itemDownloadViewDivider);
    }
    // id still holds the failing lookup's value, so the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, because attaching is handled on the
    // next lines.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_item_download, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
