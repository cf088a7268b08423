/*
 * Holds typed references to the views of the daily-paper question page layout, whose root is a
 * FrameLayout. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated root to bind, and both paths end in bind. bind looks up eleven required
 * children by id, in a fixed order, and hands them to the private constructor. A binding exists
 * only when every lookup succeeded, so each public field is non-null for the life of the object.
 * If a child is absent, bind throws a NullPointerException naming the first missing id in lookup
 * order.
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

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutPageQuestionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pageQuestionLayout;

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
  public final ScrollView questionLayoutScrollview;

  @NonNull
  public final FrameLayout questionTrainingLayout;

  @NonNull
  public final TextView questionTvSentenceCn;

  @NonNull
  public final TextView questionTvSentenceHint;

  /**
   * Only bind calls this, after every view has been null-checked, so the constructor only stores
   * its arguments.
   */
  private BizPgLorvoDexLayoutPageQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pageQuestionLayout, @NonNull Button questionBtnAutoFillNext,
      @NonNull Button questionBtnNext, @NonNull FrameLayout questionHintLoopGuide,
      @NonNull TextView questionHintTvWrongGuide, @NonNull FrameLayout questionHintWrongGuide,
      @NonNull ImageView questionIvRightHint, @NonNull LinearLayout questionLayout,
      @NonNull ScrollView questionLayoutScrollview, @NonNull FrameLayout questionTrainingLayout,
      @NonNull TextView questionTvSentenceCn, @NonNull TextView questionTvSentenceHint) {
    this.rootView = rootView;
    this.pageQuestionLayout = pageQuestionLayout;
    this.questionBtnAutoFillNext = questionBtnAutoFillNext;
    this.questionBtnNext = questionBtnNext;
    this.questionHintLoopGuide = questionHintLoopGuide;
    this.questionHintTvWrongGuide = questionHintTvWrongGuide;
    this.questionHintWrongGuide = questionHintWrongGuide;
    this.questionIvRightHint = questionIvRightHint;
    this.questionLayout = questionLayout;
    this.questionLayoutScrollview = questionLayoutScrollview;
    this.questionTrainingLayout = questionTrainingLayout;
    this.questionTvSentenceCn = questionTvSentenceCn;
    this.questionTvSentenceHint = questionTvSentenceHint;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // is always false, so the call returns the layout's own root rather than the parent, which
    // bind needs in order to cast it to FrameLayout.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_question, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageQuestionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself is cast to FrameLayout; a layout whose root has another type fails here
      // with a ClassCastException before any child lookup.
      FrameLayout pageQuestionLayout = (FrameLayout) rootView;

      id = ViewIds.question_btn_auto_fill_next;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none has this id; the cast then relies on the layout declaring a Button here.
      Button questionBtnAutoFillNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (questionBtnAutoFillNext == null) {
        break missingId;
      }

      id = ViewIds.question_btn_next;
      Button questionBtnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (questionBtnNext == null) {
        break missingId;
      }

      id = ViewIds.question_hint_loop_guide;
      FrameLayout questionHintLoopGuide = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionHintLoopGuide == null) {
        break missingId;
      }

      id = ViewIds.question_hint_tv_wrong_guide;
      TextView questionHintTvWrongGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionHintTvWrongGuide == null) {
        break missingId;
      }

      id = ViewIds.question_hint_wrong_guide;
      FrameLayout questionHintWrongGuide = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionHintWrongGuide == null) {
        break missingId;
      }

      id = ViewIds.question_iv_right_hint;
      ImageView questionIvRightHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionIvRightHint == null) {
        break missingId;
      }

      id = ViewIds.question_layout;
      LinearLayout questionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = ViewIds.question_layout_scrollview;
      ScrollView questionLayoutScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (questionLayoutScrollview == null) {
        break missingId;
      }

      id = ViewIds.question_training_layout;
      FrameLayout questionTrainingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionTrainingLayout == null) {
        break missingId;
      }

      id = ViewIds.question_tv_sentence_cn;
      TextView questionTvSentenceCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTvSentenceCn == null) {
        break missingId;
      }

      id = ViewIds.question_tv_sentence_hint;
      TextView questionTvSentenceHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTvSentenceHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView is cast again to fill the private
      // root field.
      return new BizPgLorvoDexLayoutPageQuestionBinding((FrameLayout) rootView, pageQuestionLayout,
          questionBtnAutoFillNext, questionBtnNext, questionHintLoopGuide,
          questionHintTvWrongGuide, questionHintWrongGuide, questionIvRightHint, questionLayout,
          questionLayoutScrollview, questionTrainingLayout, questionTvSentenceCn,
          questionTvSentenceHint);
    }
    // Turns the numeric id back into its resource name so the exception message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
