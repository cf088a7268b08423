/*
 * Binds the exercise page layout, a FrameLayout root containing a scroll view, two buttons, hint
 * frames and texts, an image, and the question and training containers. bind resolves ten children
 * by id in a fixed order and treats each one as required: the first absent id stops the lookups
 * and is reported by its resource name in a NullPointerException. pageExerciseLayout is the root
 * itself, so the binding exposes eleven public views. The inflate methods always pass their result
 * through bind, so they fail the same way on a layout lacking any of these ids.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

public final class BizPgLorvoDexLayoutPageExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView exerciseLayoutScrollview;

  /**
   * Same object as rootView; it is set from a cast of the root, not from a lookup.
   */
  @NonNull
  public final FrameLayout pageExerciseLayout;

  @NonNull
  public final Button questionBtnAutoFillNext;

  @NonNull
  public final Button questionBtnNext;

  @NonNull
  public final FrameLayout questionHintLoopGuide;

  @NonNull
  public final TextView questionHintTvWrongGuide;

  @NonNull
  public final FrameLayout questionHintWrongGuide;

  @NonNull
  public final ImageView questionIvRightHint;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final FrameLayout questionTrainingLayout;

  @NonNull
  public final TextView questionTvSentenceHint;

  private BizPgLorvoDexLayoutPageExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView exerciseLayoutScrollview, @NonNull FrameLayout pageExerciseLayout,
      @NonNull Button questionBtnAutoFillNext, @NonNull Button questionBtnNext,
      @NonNull FrameLayout questionHintLoopGuide, @NonNull TextView questionHintTvWrongGuide,
      @NonNull FrameLayout questionHintWrongGuide, @NonNull ImageView questionIvRightHint,
      @NonNull LinearLayout questionLayout, @NonNull FrameLayout questionTrainingLayout,
      @NonNull TextView questionTvSentenceHint) {
    this.rootView = rootView;
    this.exerciseLayoutScrollview = exerciseLayoutScrollview;
    this.pageExerciseLayout = pageExerciseLayout;
    this.questionBtnAutoFillNext = questionBtnAutoFillNext;
    this.questionBtnNext = questionBtnNext;
    this.questionHintLoopGuide = questionHintLoopGuide;
    this.questionHintTvWrongGuide = questionHintTvWrongGuide;
    this.questionHintWrongGuide = questionHintWrongGuide;
    this.questionIvRightHint = questionIvRightHint;
    this.questionLayout = questionLayout;
    this.questionTrainingLayout = questionTrainingLayout;
    this.questionTvSentenceHint = questionTvSentenceHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageExerciseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order; a successful one leaves its id in place, but id is only read
    // after a break, so a value left by an earlier success never reaches the message.
    missingId: {
      id = ViewIds.exercise_layout_scrollview;
      ScrollView exerciseLayoutScrollview = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLayoutScrollview == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the scroll view is
      // found and before the buttons are checked.
      FrameLayout pageExerciseLayout = (FrameLayout) rootView;

      id = ViewIds.question_btn_auto_fill_next;
      Button questionBtnAutoFillNext = ViewBindings.findChildViewById(rootView, id);
      if (questionBtnAutoFillNext == null) {
        break missingId;
      }

      id = ViewIds.question_btn_next;
      Button questionBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (questionBtnNext == null) {
        break missingId;
      }

      id = ViewIds.question_hint_loop_guide;
      FrameLayout questionHintLoopGuide = ViewBindings.findChildViewById(rootView, id);
      if (questionHintLoopGuide == null) {
        break missingId;
      }

      id = ViewIds.question_hint_tv_wrong_guide;
      TextView questionHintTvWrongGuide = ViewBindings.findChildViewById(rootView, id);
      if (questionHintTvWrongGuide == null) {
        break missingId;
      }

      // question_hint_wrong_guide is checked after question_hint_tv_wrong_guide, so if both are
      // missing the TextView's id is the one reported.
      id = ViewIds.question_hint_wrong_guide;
      FrameLayout questionHintWrongGuide = ViewBindings.findChildViewById(rootView, id);
      if (questionHintWrongGuide == null) {
        break missingId;
      }

      id = ViewIds.question_iv_right_hint;
      ImageView questionIvRightHint = ViewBindings.findChildViewById(rootView, id);
      if (questionIvRightHint == null) {
        break missingId;
      }

      id = ViewIds.question_layout;
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = ViewIds.question_training_layout;
      FrameLayout questionTrainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionTrainingLayout == null) {
        break missingId;
      }

      id = ViewIds.question_tv_sentence_hint;
      TextView questionTvSentenceHint = ViewBindings.findChildViewById(rootView, id);
      if (questionTvSentenceHint == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and pageExerciseLayout end up as
      // the same FrameLayout.
      return new BizPgLorvoDexLayoutPageExerciseBinding((FrameLayout) rootView,
          exerciseLayoutScrollview, pageExerciseLayout, questionBtnAutoFillNext, questionBtnNext,
          questionHintLoopGuide, questionHintTvWrongGuide, questionHintWrongGuide,
          questionIvRightHint, questionLayout, questionTrainingLayout, questionTvSentenceHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if only
    // the training layout is missing, the message ends with the name of question_training_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageExerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageExerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater still creates layout params from it while attach is false; the
    // view is added by addView only when asked, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
