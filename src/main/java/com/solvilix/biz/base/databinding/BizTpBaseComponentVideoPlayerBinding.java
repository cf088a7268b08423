/*
 * Holds typed references to the views of the video player layout, so callers can reach the speed
 * animation, cover, play icon, controller, curtain, video surface and watermark without their own
 * id lookups. Either inflate overload creates the layout and hands its root to bind. Bind finds
 * each required child by id, casts it to its expected class and passes them all to the private
 * constructor. A missing child makes bind throw a NullPointerException naming the first absent id,
 * so a returned instance has every field set.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.biz.base.media.video.cview.PlayerControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentVideoPlayerBinding {
  /**
   * The layout's outermost view; bind casts the view it is given to FrameLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animSpeed;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  @NonNull
  public final PlayerControllerView videoPlayerControllerView;

  @NonNull
  public final RelativeLayout videoPlayerCoverContainer;

  @NonNull
  public final CurtainView videoPlayerCurtainView;

  @NonNull
  public final ImageView videoPlayerIvCover;

  @NonNull
  public final ImageView videoPlayerIvPlay;

  @NonNull
  public final LinearLayout videoPlayerSpeedWrapper;

  @NonNull
  public final TextView videoPlayerTvSpeed;

  @NonNull
  public final VideoView videoPlayerVideoView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final FrameLayout videoPlayerViewRoot;

  @NonNull
  public final TextView videoPlayerViewWatermark;

  /**
   * Stores views that bind has already found and checked against null; it does no lookups of its
   * own.
   */
  private BizTpBaseComponentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animSpeed, @NonNull FrameLayout videoPlayerContainer,
      @NonNull PlayerControllerView videoPlayerControllerView,
      @NonNull RelativeLayout videoPlayerCoverContainer,
      @NonNull CurtainView videoPlayerCurtainView, @NonNull ImageView videoPlayerIvCover,
      @NonNull ImageView videoPlayerIvPlay, @NonNull LinearLayout videoPlayerSpeedWrapper,
      @NonNull TextView videoPlayerTvSpeed, @NonNull VideoView videoPlayerVideoView,
      @NonNull FrameLayout videoPlayerViewRoot, @NonNull TextView videoPlayerViewWatermark) {
    this.rootView = rootView;
    this.animSpeed = animSpeed;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerControllerView = videoPlayerControllerView;
    this.videoPlayerCoverContainer = videoPlayerCoverContainer;
    this.videoPlayerCurtainView = videoPlayerCurtainView;
    this.videoPlayerIvCover = videoPlayerIvCover;
    this.videoPlayerIvPlay = videoPlayerIvPlay;
    this.videoPlayerSpeedWrapper = videoPlayerSpeedWrapper;
    this.videoPlayerTvSpeed = videoPlayerTvSpeed;
    this.videoPlayerVideoView = videoPlayerVideoView;
    this.videoPlayerViewRoot = videoPlayerViewRoot;
    this.videoPlayerViewWatermark = videoPlayerViewWatermark;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout parameters from a
   * container and the caller must add it somewhere.
   */
  @NonNull
  public static BizTpBaseComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build layout parameters of the parent's kind
   * for the root, even when attachToParent is false.
   */
  @NonNull
  public static BizTpBaseComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the inflated root as the value that
    // reaches bind; with true the inflater would return the parent instead.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a view inflated elsewhere, as long as its children carry these ids with these
   * classes; a child of the wrong class throws ClassCastException at its cast instead of the
   * NullPointerException below.
   */
  @NonNull
  public static BizTpBaseComponentVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes the id it is about to look up into id before searching, so on a break the
    // variable holds that id. For example, if anim_speed is found but video_player_container is
    // not, the exception names video_player_container and no later lookups run.
    missingId: {
      id = ResourceIds.anim_speed;
      LottieAnimationView animSpeed = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animSpeed == null) {
        break missingId;
      }

      id = ResourceIds.video_player_container;
      FrameLayout videoPlayerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = ResourceIds.video_player_controller_view;
      PlayerControllerView videoPlayerControllerView = (PlayerControllerView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllerView == null) {
        break missingId;
      }

      id = ResourceIds.video_player_cover_container;
      RelativeLayout videoPlayerCoverContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerCoverContainer == null) {
        break missingId;
      }

      id = ResourceIds.video_player_curtain_view;
      CurtainView videoPlayerCurtainView = (CurtainView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerCurtainView == null) {
        break missingId;
      }

      id = ResourceIds.video_player_iv_cover;
      ImageView videoPlayerIvCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerIvCover == null) {
        break missingId;
      }

      id = ResourceIds.video_player_iv_play;
      ImageView videoPlayerIvPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerIvPlay == null) {
        break missingId;
      }

      id = ResourceIds.video_player_speed_wrapper;
      LinearLayout videoPlayerSpeedWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerSpeedWrapper == null) {
        break missingId;
      }

      id = ResourceIds.video_player_tv_speed;
      TextView videoPlayerTvSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerTvSpeed == null) {
        break missingId;
      }

      id = ResourceIds.video_player_video_view;
      VideoView videoPlayerVideoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerVideoView == null) {
        break missingId;
      }

      // No lookup happens for this field, so id keeps the previous value here and this view can
      // never be reported as missing.
      FrameLayout videoPlayerViewRoot = (FrameLayout) rootView;

      id = ResourceIds.video_player_view_watermark;
      TextView videoPlayerViewWatermark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerViewWatermark == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the root is passed twice, once as
      // rootView and once as videoPlayerViewRoot.
      return new BizTpBaseComponentVideoPlayerBinding((FrameLayout) rootView, animSpeed,
          videoPlayerContainer, videoPlayerControllerView, videoPlayerCoverContainer,
          videoPlayerCurtainView, videoPlayerIvCover, videoPlayerIvPlay, videoPlayerSpeedWrapper,
          videoPlayerTvSpeed, videoPlayerVideoView, videoPlayerViewRoot, videoPlayerViewWatermark);
    }
    // Resolves the id held at the break into its resource name, so the message names the absent
    // view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
