/*
 * Holds typed references to every view the video screen's layout needs, so callers read fields
 * instead of repeating lookups. Either inflate overload builds the view tree from
 * activity_grammy_video and hands its root to bind. bind finds each required child by ID, wraps
 * the two included sub-layouts in their own binding objects, and only then calls the private
 * constructor. A missing child stops binding with an exception that names its ID, so an instance
 * exists only when all eleven children were found. getRoot returns the top FrameLayout of that
 * tree.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included layout at container_video, built from that child by
   * LayoutGrammyVideoBinding.bind rather than kept as a plain view reference.
   */
  @NonNull
  public final LayoutGrammyVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final FrameLayout containerVideoSmall;

  @NonNull
  public final CheckBox grammyCbVideoPlay;

  @NonNull
  public final RecyclerView grammyContainerSubtitle;

  /**
   * Like containerVideo, this is a nested binding for the included toolbar layout, so that
   * layout's own children are reached through this object.
   */
  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final ImageView grammyIvNextSentence;

  @NonNull
  public final ImageView grammyIvPreSentence;

  @NonNull
  public final ImageView grammyIvVideoSubtitleMode;

  @NonNull
  public final FrameLayout grammyNextStep;

  @NonNull
  public final TextView grammyTvVideoSpeed;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null.
   */
  private ActivityGrammyVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutGrammyVideoBinding containerVideo,
      @NonNull FrameLayout containerVideoLarge, @NonNull FrameLayout containerVideoSmall,
      @NonNull CheckBox grammyCbVideoPlay, @NonNull RecyclerView grammyContainerSubtitle,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull ImageView grammyIvNextSentence, @NonNull ImageView grammyIvPreSentence,
      @NonNull ImageView grammyIvVideoSubtitleMode, @NonNull FrameLayout grammyNextStep,
      @NonNull TextView grammyTvVideoSpeed) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.containerVideoLarge = containerVideoLarge;
    this.containerVideoSmall = containerVideoSmall;
    this.grammyCbVideoPlay = grammyCbVideoPlay;
    this.grammyContainerSubtitle = grammyContainerSubtitle;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.grammyIvNextSentence = grammyIvNextSentence;
    this.grammyIvPreSentence = grammyIvPreSentence;
    this.grammyIvVideoSubtitleMode = grammyIvVideoSubtitleMode;
    this.grammyNextStep = grammyNextStep;
    this.grammyTvVideoSpeed = grammyTvVideoSpeed;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control leaves the labeled block, id
    // still holds the view that was not found.
    int id;
    // Breaking out of this block skips the return and falls through to the exception below.
    // Lookups run in field order, so the first missing ID is the one reported.
    missingId: {
      id = ViewIds.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks on this subtree, so a missing child
      // inside the included layout throws from there rather than from this method.
      LayoutGrammyVideoBinding binding_containerVideo = LayoutGrammyVideoBinding.bind(containerVideo);

      id = ViewIds.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      id = ViewIds.container_video_small;
      FrameLayout containerVideoSmall = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }

      id = ViewIds.grammy_cb_video_play;
      CheckBox grammyCbVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (grammyCbVideoPlay == null) {
        break missingId;
      }

      id = ViewIds.grammy_container_subtitle;
      RecyclerView grammyContainerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (grammyContainerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.grammy_iv_next_sentence;
      ImageView grammyIvNextSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvNextSentence == null) {
        break missingId;
      }

      id = ViewIds.grammy_iv_pre_sentence;
      ImageView grammyIvPreSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvPreSentence == null) {
        break missingId;
      }

      id = ViewIds.grammy_iv_video_subtitle_mode;
      ImageView grammyIvVideoSubtitleMode = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvVideoSubtitleMode == null) {
        break missingId;
      }

      id = ViewIds.grammy_next_step;
      FrameLayout grammyNextStep = ViewBindings.findChildViewById(rootView, id);
      if (grammyNextStep == null) {
        break missingId;
      }

      id = ViewIds.grammy_tv_video_speed;
      TextView grammyTvVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvVideoSpeed == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root view that is not a FrameLayout
      // fails here with a ClassCastException instead of the missing-ID error.
      return new ActivityGrammyVideoBinding((FrameLayout) rootView, binding_containerVideo,
          containerVideoLarge, containerVideoSmall, grammyCbVideoPlay, grammyContainerSubtitle,
          binding_grammyFakeToolbar, grammyIvNextSentence, grammyIvPreSentence,
          grammyIvVideoSubtitleMode, grammyNextStep, grammyTvVideoSpeed);
    }
    // getResourceName gives the full package:type/entry form. For example, if only
    // grammy_next_step is absent, the nine earlier checks pass, id holds that ID here, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityGrammyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Passing parent still lets the inflater build layout
    // params suited to that parent for the root, and attachment is done by hand below.
    View root = inflater.inflate(LayoutResIds.activity_grammy_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}
