/*
 * Wraps the video layout: a FrameLayout root with a VideoView, a SubtitleView, a CurtainView, a
 * FrameLayout with ID curtain and an included controller layout. bind first binds the controller
 * through its own binding class, then checks the remaining four children in order. It returns a
 * binding only if all are found; otherwise it throws naming the first missing ID.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding, so the controller's own children are checked when this binding is built and
   * are reached through this field.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveReviewVideoControllerBinding controllerRoot;

  @NonNull
  public final FrameLayout curtain;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VideoView videoView;

  private BizListenLearningLayoutExtensiveReviewVideoBinding(@NonNull FrameLayout rootView,
      @NonNull BizListenLearningLayoutExtensiveReviewVideoControllerBinding controllerRoot,
      @NonNull FrameLayout curtain, @NonNull CurtainView curtainView,
      @NonNull SubtitleView subtitleView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.controllerRoot = controllerRoot;
    this.curtain = curtain;
    this.curtainView = curtainView;
    this.subtitleView = subtitleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoBinding bind(@NonNull View rootView) {
    // No cast happens up front. The root is cast to FrameLayout only when the binding is
    // constructed, after every child lookup has passed.
    int id;
    missingId: {
      id = ResourceIds.controller_root;
      View controllerRoot = ViewBindings.findChildViewById(rootView, id);
      if (controllerRoot == null) {
        break missingId;
      }
      // Runs before curtain and the later lookups, so a controller missing one of its own required
      // children throws from the nested bind, not from the block below.
      BizListenLearningLayoutExtensiveReviewVideoControllerBinding binding_controllerRoot = BizListenLearningLayoutExtensiveReviewVideoControllerBinding.bind(controllerRoot);

      id = ResourceIds.curtain;
      FrameLayout curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = ResourceIds.curtain_view;
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Last check: even with every earlier view present, a missing video_view still blocks
      // construction and is named in the exception.
      id = ResourceIds.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveReviewVideoBinding((FrameLayout) rootView,
          binding_controllerRoot, curtain, curtainView, subtitleView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below only on request. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
