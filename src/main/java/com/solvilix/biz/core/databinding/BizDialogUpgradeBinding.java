/*
 * Binds an upgrade dialog layout rooted at a FrameLayout to one ImageView and five TextViews.
 * inflate creates the tree and hands its root to bind. bind resolves the six ids in a fixed order,
 * banner first and tv_version last, and calls the private constructor only when all are present.
 * Each field is final and set once there, so a returned binding refers to the same views for as
 * long as it is held.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizDialogUpgradeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private BizDialogUpgradeBinding(@NonNull FrameLayout rootView, @NonNull ImageView banner,
      @NonNull TextView tvCancel, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the dialog root instead of the parent, while the parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.biz_dialog_upgrade, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizDialogUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.banner;
      // findChildViewById is generic, so a view under banner that is not an ImageView throws
      // ClassCastException at this assignment rather than reaching the missing-id path.
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = ViewIds.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new BizDialogUpgradeBinding((FrameLayout) rootView, banner, tvCancel, tvDate, tvDesc,
          tvUpdate, tvVersion);
    }
    // For example, if tv_desc is missing, banner, tv_cancel and tv_date were found, id holds
    // ViewIds.tv_desc, and tv_update and tv_version are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
