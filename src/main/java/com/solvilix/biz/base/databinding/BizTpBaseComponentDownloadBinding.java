/*
 * Binds the download component layout: a FrameLayout root with a bottom action bar and its shadow,
 * an empty-state layout with its label, a RecyclerView list, and delete and select-all labels.
 * inflate creates the tree and passes it to bind, which resolves all seven children by id in a set
 * order. If any child is absent, that check exits the labeled block early and the method throws,
 * so callers never receive a binding with null fields.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentDownloadBinding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot, which under the ViewBinding contract
   * returns the outermost view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout widgetDownloadLayoutBottom;

  @NonNull
  public final View widgetDownloadLayoutBottomShadow;

  @NonNull
  public final LinearLayout widgetDownloadLayoutEmpty;

  @NonNull
  public final RecyclerView widgetDownloadLayoutRv;

  @NonNull
  public final TextView widgetDownloadTvDelete;

  @NonNull
  public final TextView widgetDownloadTvEmptyLabel;

  @NonNull
  public final TextView widgetDownloadTvSelectAll;

  private BizTpBaseComponentDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout widgetDownloadLayoutBottom,
      @NonNull View widgetDownloadLayoutBottomShadow,
      @NonNull LinearLayout widgetDownloadLayoutEmpty,
      @NonNull RecyclerView widgetDownloadLayoutRv, @NonNull TextView widgetDownloadTvDelete,
      @NonNull TextView widgetDownloadTvEmptyLabel, @NonNull TextView widgetDownloadTvSelectAll) {
    this.rootView = rootView;
    this.widgetDownloadLayoutBottom = widgetDownloadLayoutBottom;
    this.widgetDownloadLayoutBottomShadow = widgetDownloadLayoutBottomShadow;
    this.widgetDownloadLayoutEmpty = widgetDownloadLayoutEmpty;
    this.widgetDownloadLayoutRv = widgetDownloadLayoutRv;
    this.widgetDownloadTvDelete = widgetDownloadTvDelete;
    this.widgetDownloadTvEmptyLabel = widgetDownloadTvEmptyLabel;
    this.widgetDownloadTvSelectAll = widgetDownloadTvSelectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseComponentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, so the root gets no parent-derived layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseComponentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by the explicit addView. That way
    // bind receives the inflated root itself; a true flag would make inflate return the parent
    // instead.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseComponentDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so when a check breaks out of this block, the id of the
    // missing view is what reaches the error below.
    missingId: {
      id = ResourceIds.widget_download_layout_bottom;
      LinearLayout widgetDownloadLayoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadLayoutBottom == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_layout_bottom_shadow;
      // Typed only as View, so any view class with this id is accepted.
      View widgetDownloadLayoutBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadLayoutBottomShadow == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_layout_empty;
      LinearLayout widgetDownloadLayoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadLayoutEmpty == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_layout_rv;
      RecyclerView widgetDownloadLayoutRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadLayoutRv == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_tv_delete;
      TextView widgetDownloadTvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadTvDelete == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_tv_empty_label;
      TextView widgetDownloadTvEmptyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadTvEmptyLabel == null) {
        break missingId;
      }

      id = ResourceIds.widget_download_tv_select_all;
      TextView widgetDownloadTvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetDownloadTvSelectAll == null) {
        break missingId;
      }

      // All seven views were found. The root cast still requires the inflated layout's root to be
      // a FrameLayout.
      return new BizTpBaseComponentDownloadBinding((FrameLayout) rootView, widgetDownloadLayoutBottom, widgetDownloadLayoutBottomShadow, widgetDownloadLayoutEmpty, widgetDownloadLayoutRv, widgetDownloadTvDelete, widgetDownloadTvEmptyLabel, widgetDownloadTvSelectAll);
    }
    // Reached only after a break. The message carries the resource name of the first id that was
    // not found, not a list of every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
