/*
 * Binds the biz_tp_base_layout_player_controller_view layout. Its GestureFrameLayout root contains
 * ten required controls: three ImageViews, two ConstraintLayout containers, two
 * AppCompatCheckBoxes, a VideoSeekBar, a RecyclerView and a TimelineIndicator. inflate produces
 * the tree and passes its root to bind. bind casts the root, finds each control by id in a fixed
 * order, and either passes them all to the private constructor or throws, naming the first id it
 * could not find. The root appears twice, as rootView behind getRoot and as the public
 * mediaGestureControlRoot field, and both hold the same object.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.base.media.video.cview.VideoSeekBar;
import com.solvilix.tools.media.widget.controller.GestureFrameLayout;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPlayerControllerViewBinding implements ViewBinding {
  @NonNull
  private final GestureFrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than from a child lookup,
   * so it is never missing once the cast succeeds.
   */
  @NonNull
  public final GestureFrameLayout mediaGestureControlRoot;

  @NonNull
  public final ImageView tpBaseMediaBack30;

  @NonNull
  public final ConstraintLayout tpBaseMediaControlContainer;

  @NonNull
  public final ImageView tpBaseMediaExoSpeed;

  @NonNull
  public final ImageView tpBaseMediaForward30;

  @NonNull
  public final AppCompatCheckBox tpBaseMediaFullScreen;

  @NonNull
  public final AppCompatCheckBox tpBaseMediaPlayerPlay;

  @NonNull
  public final VideoSeekBar tpBaseMediaSeekBar;

  @NonNull
  public final ConstraintLayout tpBaseMediaSpeedControlContainer;

  /**
   * This binding only finds the view; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView tpBaseMediaSpeedRecyclerView;

  @NonNull
  public final TimelineIndicator tpBaseMediaTimeline;

  /**
   * Private, so a binding can only be obtained through bind or inflate, which supply every
   * control.
   */
  private BizTpBaseLayoutPlayerControllerViewBinding(@NonNull GestureFrameLayout rootView,
      @NonNull GestureFrameLayout mediaGestureControlRoot, @NonNull ImageView tpBaseMediaBack30,
      @NonNull ConstraintLayout tpBaseMediaControlContainer,
      @NonNull ImageView tpBaseMediaExoSpeed, @NonNull ImageView tpBaseMediaForward30,
      @NonNull AppCompatCheckBox tpBaseMediaFullScreen,
      @NonNull AppCompatCheckBox tpBaseMediaPlayerPlay, @NonNull VideoSeekBar tpBaseMediaSeekBar,
      @NonNull ConstraintLayout tpBaseMediaSpeedControlContainer,
      @NonNull RecyclerView tpBaseMediaSpeedRecyclerView,
      @NonNull TimelineIndicator tpBaseMediaTimeline) {
    this.rootView = rootView;
    this.mediaGestureControlRoot = mediaGestureControlRoot;
    this.tpBaseMediaBack30 = tpBaseMediaBack30;
    this.tpBaseMediaControlContainer = tpBaseMediaControlContainer;
    this.tpBaseMediaExoSpeed = tpBaseMediaExoSpeed;
    this.tpBaseMediaForward30 = tpBaseMediaForward30;
    this.tpBaseMediaFullScreen = tpBaseMediaFullScreen;
    this.tpBaseMediaPlayerPlay = tpBaseMediaPlayerPlay;
    this.tpBaseMediaSeekBar = tpBaseMediaSeekBar;
    this.tpBaseMediaSpeedControlContainer = tpBaseMediaSpeedControlContainer;
    this.tpBaseMediaSpeedRecyclerView = tpBaseMediaSpeedRecyclerView;
    this.tpBaseMediaTimeline = tpBaseMediaTimeline;
  }

  /**
   * Narrows the return type to GestureFrameLayout, so callers can use the gesture root without a
   * cast.
   */
  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPlayerControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPlayerControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the GestureFrameLayout root itself for bind to
    // cast. The optional parent only shapes its layout parameters. When attachToParent is true,
    // the root is added below, and a null parent then throws.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_player_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPlayerControllerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a GestureFrameLayout throws ClassCastException
      // at once, before any missing child could be reported. The root is not found by id, so it
      // never reaches the missingId path.
      GestureFrameLayout mediaGestureControlRoot = (GestureFrameLayout) rootView;

      // From here on, each id is assigned ahead of its lookup, so a break leaves id on the first
      // control not found in this order.
      id = ResourceIds.tp_base_media_back_30;
      ImageView tpBaseMediaBack30 = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaBack30 == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_control_container;
      ConstraintLayout tpBaseMediaControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaControlContainer == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_exo_speed;
      ImageView tpBaseMediaExoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaExoSpeed == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_forward_30;
      ImageView tpBaseMediaForward30 = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaForward30 == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_full_screen;
      AppCompatCheckBox tpBaseMediaFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaFullScreen == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_player_play;
      AppCompatCheckBox tpBaseMediaPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaPlayerPlay == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_seek_bar;
      VideoSeekBar tpBaseMediaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_speed_control_container;
      ConstraintLayout tpBaseMediaSpeedControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaSpeedControlContainer == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_speed_recycler_view;
      RecyclerView tpBaseMediaSpeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaSpeedRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.tp_base_media_timeline;
      TimelineIndicator tpBaseMediaTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tpBaseMediaTimeline == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once for getRoot and once for
      // mediaGestureControlRoot.
      return new BizTpBaseLayoutPlayerControllerViewBinding((GestureFrameLayout) rootView,
          mediaGestureControlRoot, tpBaseMediaBack30, tpBaseMediaControlContainer,
          tpBaseMediaExoSpeed, tpBaseMediaForward30, tpBaseMediaFullScreen, tpBaseMediaPlayerPlay,
          tpBaseMediaSeekBar, tpBaseMediaSpeedControlContainer, tpBaseMediaSpeedRecyclerView,
          tpBaseMediaTimeline);
    }
    // Only reached through a break. id holds the last value assigned, which is the one whose
    // lookup returned null, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
