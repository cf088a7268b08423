/*
 * Holds typed references to the views of the biz_broadcast_activity_broadcast_common layout, whose
 * root is an IndicatorWrapper. Both inflate overloads end in bind. bind looks up five required
 * child views by id, casts each to its declared type and passes them with the root to the private
 * constructor. A missing child ends in a NullPointerException that names its resource. The root is
 * kept twice, as rootView behind getRoot and as the public indicatorWrapper field, so both refer
 * to one object.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastActivityBroadcastCommonBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout announcementViewRoot;

  @NonNull
  public final LinearLayout chatListViewRoot;

  @NonNull
  public final LinearLayout detailViewRoot;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout streamingViewRoot;

  @NonNull
  public final View streamingViewToolbar;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private BizBroadcastActivityBroadcastCommonBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout announcementViewRoot, @NonNull LinearLayout chatListViewRoot,
      @NonNull LinearLayout detailViewRoot, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LinearLayout streamingViewRoot, @NonNull View streamingViewToolbar) {
    this.rootView = rootView;
    this.announcementViewRoot = announcementViewRoot;
    this.chatListViewRoot = chatListViewRoot;
    this.detailViewRoot = detailViewRoot;
    this.indicatorWrapper = indicatorWrapper;
    this.streamingViewRoot = streamingViewRoot;
    this.streamingViewToolbar = streamingViewToolbar;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityBroadcastCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters and the
    // attach is done by hand below; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.biz_broadcast_activity_broadcast_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastCommonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // Lookups run in field order, so only the first missing id is reported; with
    // announcement_view_root present and both chat_list_view_root and streaming_view_toolbar
    // absent, the message names chat_list_view_root.
    missingId: {
      id = ViewIds.announcement_view_root;
      LinearLayout announcementViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (announcementViewRoot == null) {
        break missingId;
      }

      id = ViewIds.chat_list_view_root;
      LinearLayout chatListViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatListViewRoot == null) {
        break missingId;
      }

      id = ViewIds.detail_view_root;
      LinearLayout detailViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailViewRoot == null) {
        break missingId;
      }

      // This is the same object as rootView; the cast throws ClassCastException if the root is not
      // an IndicatorWrapper, but only after the three lookups above succeed.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.streaming_view_root;
      LinearLayout streamingViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (streamingViewRoot == null) {
        break missingId;
      }

      id = ViewIds.streaming_view_toolbar;
      View streamingViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (streamingViewToolbar == null) {
        break missingId;
      }

      return new BizBroadcastActivityBroadcastCommonBinding((IndicatorWrapper) rootView,
          announcementViewRoot, chatListViewRoot, detailViewRoot, indicatorWrapper,
          streamingViewRoot, streamingViewToolbar);
    }
    // getResourceName turns the int id held at the break back into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
