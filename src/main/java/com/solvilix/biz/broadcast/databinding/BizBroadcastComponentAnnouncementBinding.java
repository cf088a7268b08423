/*
 * Binds the biz_broadcast_component_announcement layout, whose root is a LinearLayout, to an
 * ImageView and a TextView. inflate creates the tree and passes it to bind. bind looks up the
 * ImageView first, then the TextView. It throws a NullPointerException naming the first one
 * missing, and otherwise wraps both with the root.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastComponentAnnouncementBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView announcementIvClose;

  @NonNull
  public final TextView announcementTvText;

  /**
   * Private, so bind is the only source of instances and both children are known non-null.
   */
  private BizBroadcastComponentAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView announcementIvClose, @NonNull TextView announcementTvText) {
    this.rootView = rootView;
    this.announcementIvClose = announcementIvClose;
    this.announcementTvText = announcementTvText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout parameters; with attachToParent
    // true the root is added below, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_broadcast_component_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // announcement_iv_close is checked before announcement_tv_text, so when both are absent the
    // message names announcement_iv_close.
    missingId: {
      id = ViewIds.announcement_iv_close;
      ImageView announcementIvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (announcementIvClose == null) {
        break missingId;
      }

      id = ViewIds.announcement_tv_text;
      TextView announcementTvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (announcementTvText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a wrong root type surfaces
      // as ClassCastException only when the children exist.
      return new BizBroadcastComponentAnnouncementBinding((LinearLayout) rootView,
          announcementIvClose, announcementTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
