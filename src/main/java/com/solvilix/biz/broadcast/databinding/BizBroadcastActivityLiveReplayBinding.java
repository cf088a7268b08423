/*
 * Binds the biz_broadcast_activity_live_replay layout, whose root is an IndicatorWrapper, to typed
 * fields for a RecyclerView, a TextView, a FrameLayout and an androidx Toolbar. inflate builds the
 * view tree and then calls bind. bind casts the root first, then looks up the four children in
 * order. It either returns the filled instance or throws a NullPointerException naming the first
 * child it could not find.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastActivityLiveReplayBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView liveReplayParagraphRecycler;

  @NonNull
  public final TextView liveReplayPoints;

  @NonNull
  public final FrameLayout liveReplayVideoViewRoot;

  /**
   * This is the androidx appcompat Toolbar; a view of another Toolbar class under toolbar_video
   * fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbarVideo;

  /**
   * Private, so only bind creates instances, after each lookup has produced a non-null view.
   */
  private BizBroadcastActivityLiveReplayBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull RecyclerView liveReplayParagraphRecycler, @NonNull TextView liveReplayPoints,
      @NonNull FrameLayout liveReplayVideoViewRoot, @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.liveReplayParagraphRecycler = liveReplayParagraphRecycler;
    this.liveReplayPoints = liveReplayPoints;
    this.liveReplayVideoViewRoot = liveReplayVideoViewRoot;
    this.toolbarVideo = toolbarVideo;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the attach is left to addView
    // below; passing attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(LayoutIds.biz_broadcast_activity_live_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding bind(@NonNull View rootView) {
    // The root is cast before the lookups, so a root that is not an IndicatorWrapper fails with
    // ClassCastException before any child is checked.
    IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // Each lookup sets id before searching, so on a break id names the first absent child; with
    // the recycler present and live_replay_points missing, the error names live_replay_points even
    // if toolbar_video is missing too.
    missingId: {
      id = ViewIds.live_replay_paragraph_recycler;
      // The cast throws ClassCastException if a view of another type carries this id; a missing
      // view gives null and takes the break.
      RecyclerView liveReplayParagraphRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (liveReplayParagraphRecycler == null) {
        break missingId;
      }

      id = ViewIds.live_replay_points;
      TextView liveReplayPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveReplayPoints == null) {
        break missingId;
      }

      id = ViewIds.live_replay_video_view_root;
      FrameLayout liveReplayVideoViewRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveReplayVideoViewRoot == null) {
        break missingId;
      }

      id = ViewIds.toolbar_video;
      Toolbar toolbarVideo = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      return new BizBroadcastActivityLiveReplayBinding((IndicatorWrapper) rootView,
          indicatorWrapper, liveReplayParagraphRecycler, liveReplayPoints, liveReplayVideoViewRoot,
          toolbarVideo);
    }
    // getResourceName turns the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
