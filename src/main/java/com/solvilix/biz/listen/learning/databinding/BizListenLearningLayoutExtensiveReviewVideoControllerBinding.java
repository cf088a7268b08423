/*
 * Binds the video-controller layout's views into typed fields so callers reach them without
 * repeated lookups. Either inflate overload loads the layout and hands its root to bind. bind
 * looks up each child by id in a fixed order, casts it, and passes all of them to the private
 * constructor. A binding exists only when every required view was found; otherwise bind throws
 * before anything is built. All fields are final and set once, so one binding stays tied to the
 * single view tree it was built from.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids3.ViewIds;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutExtensiveReviewVideoControllerBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the same object as controllerRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView controllerBack;

  @NonNull
  public final FrameLayout controllerContent;

  /**
   * This is not a child lookup: bind assigns the root itself here, so this field and getRoot()
   * always refer to one view.
   */
  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final RadioButton modeAll;

  @NonNull
  public final RadioButton modeCn;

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
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private BizListenLearningLayoutExtensiveReviewVideoControllerBinding(
      @NonNull FrameLayout rootView, @NonNull ImageView controllerBack,
      @NonNull FrameLayout controllerContent, @NonNull FrameLayout controllerRoot,
      @NonNull RadioButton modeAll, @NonNull RadioButton modeCn, @NonNull RadioButton modeEn,
      @NonNull RadioButton modeNone, @NonNull CheckBox play,
      @NonNull CheckBox toolsMediaExoFullScreen, @NonNull AppCompatSeekBar toolsMediaExoProgress,
      @NonNull ImageView toolsMediaExoSubtitle, @NonNull RadioGroup toolsMediaExoSubtitleContainer,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.controllerBack = controllerBack;
    this.controllerContent = controllerContent;
    this.controllerRoot = controllerRoot;
    this.modeAll = modeAll;
    this.modeCn = modeCn;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params are resolved against it, with
   * attachment forced off; attaching, when asked, happens afterwards through addView. A true
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its resource id in id, so when a view is absent the break leaves id
   * holding exactly the one that failed, and the message after the block names it. Lookups run in
   * a fixed order and stop at the first missing view. For example, if controller_back exists but
   * controller_content does not, id is controller_content and no later id is checked.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveReviewVideoControllerBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.controller_back;
      // If a view is found under this id but has another type, the cast throws ClassCastException
      // rather than the missing-view error.
      ImageView controllerBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (controllerBack == null) {
        break missingId;
      }

      id = ResourceIds.controller_content;
      FrameLayout controllerContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (controllerContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, before
      // the mode buttons are looked up.
      FrameLayout controllerRoot = (FrameLayout) rootView;

      id = ResourceIds.mode_all;
      RadioButton modeAll = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeAll == null) {
        break missingId;
      }

      id = ResourceIds.mode_cn;
      RadioButton modeCn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeCn == null) {
        break missingId;
      }

      id = ResourceIds.mode_en;
      RadioButton modeEn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeEn == null) {
        break missingId;
      }

      id = ResourceIds.mode_none;
      RadioButton modeNone = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modeNone == null) {
        break missingId;
      }

      id = ResourceIds.play;
      CheckBox play = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // These five ids come from ViewIds rather than ResourceIds, but they are looked up under
      // the same root in the same way.
      id = ViewIds.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle;
      ImageView toolsMediaExoSubtitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_subtitle_container;
      RadioGroup toolsMediaExoSubtitleContainer = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleContainer == null) {
        break missingId;
      }

      id = ViewIds.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = (TimelineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveReviewVideoControllerBinding((FrameLayout) rootView,
          controllerBack, controllerContent, controllerRoot, modeAll, modeCn, modeEn, modeNone,
          play, toolsMediaExoFullScreen, toolsMediaExoProgress, toolsMediaExoSubtitle,
          toolsMediaExoSubtitleContainer, toolsMediaExoTimeline);
    }
    // Reached only through a break; it resolves the failing numeric id to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that lacks
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
