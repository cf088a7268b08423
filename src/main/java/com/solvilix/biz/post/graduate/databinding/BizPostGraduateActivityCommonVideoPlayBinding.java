/*
 * Binds the common video-play layout, whose root is an IndicatorLayout, to typed references for a
 * BayWebView, a FrameLayout and a Toolbar. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the three children by id in a set order, takes the root itself as
 * parentIndicator, and builds an immutable holder or throws naming the first missing view.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

/**
 * Only bind creates instances, so every field is non-null after construction.
 */
public final class BizPostGraduateActivityCommonVideoPlayBinding implements ViewBinding {
  @NonNull
  private final IndicatorLayout rootView;

  @NonNull
  public final BayWebView commonWebView;

  /**
   * Holds the same object as rootView; it is the layout root, not a child found by id.
   */
  @NonNull
  public final IndicatorLayout parentIndicator;

  @NonNull
  public final FrameLayout parentVideoPlayer;

  @NonNull
  public final Toolbar toolbarVideo;

  private BizPostGraduateActivityCommonVideoPlayBinding(@NonNull IndicatorLayout rootView,
      @NonNull BayWebView commonWebView, @NonNull IndicatorLayout parentIndicator,
      @NonNull FrameLayout parentVideoPlayer, @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.commonWebView = commonWebView;
    this.parentIndicator = parentIndicator;
    this.parentVideoPlayer = parentVideoPlayer;
    this.toolbarVideo = toolbarVideo;
  }

  @Override
  @NonNull
  public IndicatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityCommonVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityCommonVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and the parent only provides
    // layout params.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_common_video_play, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityCommonVideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.common_web_view;
      BayWebView commonWebView = ViewBindings.findChildViewById(rootView, id);
      if (commonWebView == null) {
        break missingId;
      }

      // The root needs no lookup, so this cast sits between the lookups. A root that is not an
      // IndicatorLayout throws ClassCastException only after the web view was found.
      IndicatorLayout parentIndicator = (IndicatorLayout) rootView;

      // Failure order is common_web_view, then parent_video_player, then toolbar_video. For
      // example, with the web view and player present but no toolbar, the break leaves id at
      // toolbar_video and the message names it.
      id = ResourceIds.parent_video_player;
      FrameLayout parentVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentVideoPlayer == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_video;
      Toolbar toolbarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      return new BizPostGraduateActivityCommonVideoPlayBinding((IndicatorLayout) rootView,
          commonWebView, parentIndicator, parentVideoPlayer, toolbarVideo);
    }
    // id holds whichever lookup failed last before the break. getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
