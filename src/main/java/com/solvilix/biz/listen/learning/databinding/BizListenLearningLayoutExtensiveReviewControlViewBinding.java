/*
 * Binds the main review-control bar, rooted at a ConstraintLayout, to eleven typed views. These
 * are a repeat-sentence CheckBox, two FrameLayout containers for listening and speaking, and eight
 * ImageViews for more controls, practice buttons, tags, media switching and previous and next cue.
 * The inflate overloads create the tree from the layout resource and pass it to bind; bind can
 * also be called on a tree inflated elsewhere. bind checks every child in a fixed order and either
 * builds the holder or throws naming the first ID it could not find, so a partly bound instance
 * never exists.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewControlViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the concrete ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRepeatSentence;

  @NonNull
  public final FrameLayout flListen;

  @NonNull
  public final FrameLayout flSpeak;

  @NonNull
  public final ImageView ivControlMore;

  @NonNull
  public final ImageView ivListenPractice;

  @NonNull
  public final ImageView ivListenTag;

  @NonNull
  public final ImageView ivMediaSwitch;

  @NonNull
  public final ImageView ivNextCue;

  @NonNull
  public final ImageView ivPrevCue;

  @NonNull
  public final ImageView ivSpeakPractice;

  @NonNull
  public final ImageView ivSpeakTag;

  /**
   * All eleven arguments come from bind after their null checks; the constructor only stores them.
   */
  private BizListenLearningLayoutExtensiveReviewControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRepeatSentence, @NonNull FrameLayout flListen,
      @NonNull FrameLayout flSpeak, @NonNull ImageView ivControlMore,
      @NonNull ImageView ivListenPractice, @NonNull ImageView ivListenTag,
      @NonNull ImageView ivMediaSwitch, @NonNull ImageView ivNextCue, @NonNull ImageView ivPrevCue,
      @NonNull ImageView ivSpeakPractice, @NonNull ImageView ivSpeakTag) {
    this.rootView = rootView;
    this.cbRepeatSentence = cbRepeatSentence;
    this.flListen = flListen;
    this.flSpeak = flSpeak;
    this.ivControlMore = ivControlMore;
    this.ivListenPractice = ivListenPractice;
    this.ivListenTag = ivListenTag;
    this.ivMediaSwitch = ivMediaSwitch;
    this.ivNextCue = ivNextCue;
    this.ivPrevCue = ivPrevCue;
    this.ivSpeakPractice = ivSpeakPractice;
    this.ivSpeakTag = ivSpeakTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment; the root then has no
   * parent to take layout parameters from.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root rather than parent;
    // attaching, when asked, is done by the addView call below.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_control_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlViewBinding bind(
      @NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // With eleven sequential checks, the order decides the message. If both iv_next_cue and
    // iv_speak_tag were absent, the break at iv_next_cue fires first, so only that name is
    // reported.
    missingId: {
      id = ResourceIds.cb_repeat_sentence;
      CheckBox cbRepeatSentence = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatSentence == null) {
        break missingId;
      }

      id = ResourceIds.fl_listen;
      FrameLayout flListen = ViewBindings.findChildViewById(rootView, id);
      if (flListen == null) {
        break missingId;
      }

      id = ResourceIds.fl_speak;
      FrameLayout flSpeak = ViewBindings.findChildViewById(rootView, id);
      if (flSpeak == null) {
        break missingId;
      }

      id = ResourceIds.iv_control_more;
      ImageView ivControlMore = ViewBindings.findChildViewById(rootView, id);
      if (ivControlMore == null) {
        break missingId;
      }

      id = ResourceIds.iv_listen_practice;
      ImageView ivListenPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivListenPractice == null) {
        break missingId;
      }

      id = ResourceIds.iv_listen_tag;
      ImageView ivListenTag = ViewBindings.findChildViewById(rootView, id);
      if (ivListenTag == null) {
        break missingId;
      }

      id = ResourceIds.iv_media_switch;
      ImageView ivMediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSwitch == null) {
        break missingId;
      }

      id = ResourceIds.iv_next_cue;
      ImageView ivNextCue = ViewBindings.findChildViewById(rootView, id);
      if (ivNextCue == null) {
        break missingId;
      }

      id = ResourceIds.iv_prev_cue;
      ImageView ivPrevCue = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevCue == null) {
        break missingId;
      }

      id = ResourceIds.iv_speak_practice;
      ImageView ivSpeakPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakPractice == null) {
        break missingId;
      }

      id = ResourceIds.iv_speak_tag;
      ImageView ivSpeakTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout, even when
      // every child was found.
      return new BizListenLearningLayoutExtensiveReviewControlViewBinding((ConstraintLayout) rootView,
          cbRepeatSentence, flListen, flSpeak, ivControlMore, ivListenPractice, ivListenTag,
          ivMediaSwitch, ivNextCue, ivPrevCue, ivSpeakPractice, ivSpeakTag);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
