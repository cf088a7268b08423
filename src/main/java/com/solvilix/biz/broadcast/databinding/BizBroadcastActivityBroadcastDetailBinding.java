/*
 * Binds the biz_broadcast_activity_broadcast_detail layout, whose root is an IndicatorWrapper, to
 * final typed fields. inflate creates the view tree and hands its root to bind. bind finds five
 * required children by id in a fixed order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException carrying the first absent id's resource name. The
 * indicatorWrapper field and getRoot return the same root object.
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

public final class BizBroadcastActivityBroadcastDetailBinding {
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
   * Private, so bind is the only route to an instance and every field is set once to a non-null
   * view.
   */
  private BizBroadcastActivityBroadcastDetailBinding(@NonNull IndicatorWrapper rootView,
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
  public static BizBroadcastActivityBroadcastDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attachToRoot stays false, so the parent only shapes
    // the layout parameters; the attach is done explicitly below, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_broadcast_activity_broadcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // If any child is absent, control jumps past the return with id still set to that child, and
    // the code after the block reports it; a layout missing only detail_view_root reports
    // detail_view_root.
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

      // The root is cast here, after three lookups, so a root of the wrong type fails with
      // ClassCastException only when those children exist.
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

      return new BizBroadcastActivityBroadcastDetailBinding((IndicatorWrapper) rootView,
          announcementViewRoot, chatListViewRoot, detailViewRoot, indicatorWrapper,
          streamingViewRoot, streamingViewToolbar);
    }
    // The resource name is looked up only on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
