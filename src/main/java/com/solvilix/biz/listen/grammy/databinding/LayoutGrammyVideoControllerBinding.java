/*
 * Gives typed access to a video controller layout rooted in a FrameLayout. It holds a play toggle,
 * a full-screen toggle, a seek bar, a timeline indicator, a subtitle image and a radio group with
 * three mode buttons. inflate builds the tree and hands it to bind, which checks nine child IDs in
 * a fixed order. bind returns a binding only when all nine are present, and otherwise throws
 * naming the first missing one. The IDs come from two resource classes, ViewIds for the layout's
 * own views and MediaViewIds for the shared media controls. Both feed the same id variable, so the
 * error path works for either.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import media.res.MediaViewIds;

/**
 * Exposes each control as a public final field so callers can wire listeners without further
 * lookups; getRoot and controllerRoot both return the root FrameLayout.
 */
public final class LayoutGrammyVideoControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout controllerContent;

  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final RadioButton modeAll;

  @NonNull
  public final RadioButton modeEn;

  @NonNull
  public final RadioButton modeNone;

  @NonNull
  public final CheckBox play;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final ImageView toolsMediaExoSubtitle;

  @NonNull
  public final RadioGroup toolsMediaExoSubtitleContainer;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  /**
   * Private, so only bind creates instances. Three RadioButton and two CheckBox parameters share
   * types, so their argument order is what ties each field to the right view; swapping two of them
   * would still compile.
   */
  private LayoutGrammyVideoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout controllerContent, @NonNull FrameLayout controllerRoot,
      @NonNull RadioButton modeAll, @NonNull RadioButton modeEn, @NonNull RadioButton modeNone,
      @NonNull CheckBox play, @NonNull CheckBox toolsMediaExoFullScreen,
      @NonNull AppCompatSeekBar toolsMediaExoProgress, @NonNull ImageView toolsMediaExoSubtitle,
      @NonNull RadioGroup toolsMediaExoSubtitleContainer,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.controllerContent = controllerContent;
    this.controllerRoot = controllerRoot;
    this.modeAll = modeAll;
    this.modeEn = modeEn;
    this.modeNone = modeNone;
    this.play = play;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoSubtitle = toolsMediaExoSubtitle;
    this.toolsMediaExoSubtitleContainer = toolsMediaExoSubtitleContainer;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only supplies layout params.
    // attachToParent set to true needs a non-null parent, since addView is called on it below.
    View root = inflater.inflate(LayoutResIds.layout_grammy_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyVideoControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // controller_content is checked before the root is cast. So a root that is not a FrameLayout
      // and lacks this child fails with the missing-view message instead of a ClassCastException.
      id = ViewIds.controller_content;
      LinearLayout controllerContent = ViewBindings.findChildViewById(rootView, id);
      if (controllerContent == null) {
        break missingId;
      }

      // controllerRoot is the root itself, cast rather than looked up, so it is the same object
      // getRoot returns.
      FrameLayout controllerRoot = (FrameLayout) rootView;

      // The three mode buttons are looked up on their own. Each is checked by ID only, not by
      // whether it sits inside the radio group found further down.
      id = ViewIds.mode_all;
      RadioButton modeAll = ViewBindings.findChildViewById(rootView, id);
      if (modeAll == null) {
        break missingId;
      }

      id = ViewIds.mode_en;
      RadioButton modeEn = ViewBindings.findChildViewById(rootView, id);
      if (modeEn == null) {
        break missingId;
      }

      id = ViewIds.mode_none;
      RadioButton modeNone = ViewBindings.findChildViewById(rootView, id);
      if (modeNone == null) {
        break missingId;
      }

      id = ViewIds.play;
      CheckBox play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // From here the IDs come from MediaViewIds. The lookup and the error path are unchanged
      // because only the numeric id is used.
      id = MediaViewIds.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = MediaViewIds.tools_media_exo_progress;
      // findChildViewById returns its result typed to the assigned variable. A view with this ID
      // that is not an AppCompatSeekBar fails with ClassCastException rather than the missing-view
      // message.
      AppCompatSeekBar toolsMediaExoProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = MediaViewIds.tools_media_exo_subtitle;
      ImageView toolsMediaExoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitle == null) {
        break missingId;
      }

      id = MediaViewIds.tools_media_exo_subtitle_container;
      RadioGroup toolsMediaExoSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleContainer == null) {
        break missingId;
      }

      // Last lookup. If the first eight children are present and the timeline is not, id holds
      // MediaViewIds.tools_media_exo_timeline at the break, and the message names that ID.
      id = MediaViewIds.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as controllerRoot, which keeps getRoot
      // and controllerRoot identical.
      return new LayoutGrammyVideoControllerBinding((FrameLayout) rootView, controllerContent,
          controllerRoot, modeAll, modeEn, modeNone, play, toolsMediaExoFullScreen,
          toolsMediaExoProgress, toolsMediaExoSubtitle, toolsMediaExoSubtitleContainer,
          toolsMediaExoTimeline);
    }
    // Reached only by a break. getResourceName resolves the id whichever resource class it came
    // from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
