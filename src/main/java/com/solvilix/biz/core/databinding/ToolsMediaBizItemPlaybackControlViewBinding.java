/*
 * Binds the playback-control layout, whose root is a GestureFrameLayout, to typed fields for its
 * containers, pause and subtitle buttons, full-screen and subtitle-language check boxes, progress
 * seek bar and timeline indicator. Inflation passes the root to bind, which fetches each child by
 * id in a fixed order. It stops at the first absent child and reports it by resource name;
 * otherwise it builds the holder once with every reference. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.controller.GestureFrameLayout;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class ToolsMediaBizItemPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final FrameLayout toolsMediaExoControlContainer;

  /**
   * Always the same object as the root view, exposed under its own id name rather than found as a
   * child.
   */
  @NonNull
  public final GestureFrameLayout toolsMediaExoControlRoot;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final ImageView toolsMediaExoPause;

  @NonNull
  public final FrameLayout toolsMediaExoPlayContainer;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final ImageView toolsMediaExoSubtitle;

  @NonNull
  public final CheckBox toolsMediaExoSubtitleChinese;

  @NonNull
  public final LinearLayout toolsMediaExoSubtitleContainer;

  @NonNull
  public final CheckBox toolsMediaExoSubtitleEnglish;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  private ToolsMediaBizItemPlaybackControlViewBinding(@NonNull GestureFrameLayout rootView,
      @NonNull FrameLayout toolsMediaExoControlContainer,
      @NonNull GestureFrameLayout toolsMediaExoControlRoot,
      @NonNull CheckBox toolsMediaExoFullScreen, @NonNull ImageView toolsMediaExoPause,
      @NonNull FrameLayout toolsMediaExoPlayContainer,
      @NonNull AppCompatSeekBar toolsMediaExoProgress,
      @NonNull ImageView toolsMediaExoSubtitle,
      @NonNull CheckBox toolsMediaExoSubtitleChinese,
      @NonNull LinearLayout toolsMediaExoSubtitleContainer,
      @NonNull CheckBox toolsMediaExoSubtitleEnglish,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.toolsMediaExoControlContainer = toolsMediaExoControlContainer;
    this.toolsMediaExoControlRoot = toolsMediaExoControlRoot;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoPause = toolsMediaExoPause;
    this.toolsMediaExoPlayContainer = toolsMediaExoPlayContainer;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoSubtitle = toolsMediaExoSubtitle;
    this.toolsMediaExoSubtitleChinese = toolsMediaExoSubtitleChinese;
    this.toolsMediaExoSubtitleContainer = toolsMediaExoSubtitleContainer;
    this.toolsMediaExoSubtitleEnglish = toolsMediaExoSubtitleEnglish;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and is not attached by the inflater; the
    // explicit addView below runs only for attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tools_media_biz_item_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView, never rootView itself; because it is generic,
   * a view of the wrong class under an id fails with ClassCastException at the assignment, not
   * with the missing-view error.
   */
  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first missing child view.
    int id;
    missingId: {
      // The id variable always holds the id of the most recent lookup, so when a break leaves the
      // block it names the view that was absent; views after it are never checked.
      id = ViewIds.tools_media_exo_control_container;
      FrameLayout toolsMediaExoControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlContainer == null) {
        break missingId;
      }

      // The root carries this id itself, and the child lookup never examines the root, so it is
      // cast rather than searched for; a root of another class throws ClassCastException here.
      GestureFrameLayout toolsMediaExoControlRoot = (GestureFrameLayout) rootView;

      id = ViewIds.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_pause;
      ImageView toolsMediaExoPause = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPause == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_play_container;
      FrameLayout toolsMediaExoPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPlayContainer == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle;
      ImageView toolsMediaExoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle_chinese;
      CheckBox toolsMediaExoSubtitleChinese = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleChinese == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle_container;
      LinearLayout toolsMediaExoSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleContainer == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle_english;
      CheckBox toolsMediaExoSubtitleEnglish = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleEnglish == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded; the root is cast a second time for the
      // private rootView field.
      return new ToolsMediaBizItemPlaybackControlViewBinding((GestureFrameLayout) rootView,
          toolsMediaExoControlContainer, toolsMediaExoControlRoot, toolsMediaExoFullScreen,
          toolsMediaExoPause, toolsMediaExoPlayContainer, toolsMediaExoProgress,
          toolsMediaExoSubtitle, toolsMediaExoSubtitleChinese, toolsMediaExoSubtitleContainer,
          toolsMediaExoSubtitleEnglish, toolsMediaExoTimeline);
    }
    // getResourceName gives the package:type/entry form, so a missing pause button ends the
    // message with <package>:id/tools_media_exo_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
