/*
 * Holds typed references to the views of the daily-paper summary2 page layout, whose root is a
 * ScrollView. The layout is built either by inflate, which passes its result to bind, or by
 * calling bind on an existing root. bind looks up eleven required children in a fixed order,
 * including a teacher-tip block and two PrettyShapeImageView widgets. It passes them to the
 * private constructor only when all are present. Otherwise it throws a NullPointerException naming
 * the first id that was not found.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.cview.PrettyShapeImageView;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutPageSummary2Binding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutTeacherTip;

  @NonNull
  public final ImageView summaryIvLoopFinished;

  @NonNull
  public final PrettyShapeImageView summaryIvNormalFinished;

  @NonNull
  public final ImageView summaryIvNormalFinishedShadow;

  @NonNull
  public final ImageView summaryIvTopHint;

  @NonNull
  public final LinearLayout summaryLayoutList;

  @NonNull
  public final TextView summarySkipReview;

  @NonNull
  public final Button summaryTrainingBtnFinish;

  @NonNull
  public final TextView summaryTvResultProgress;

  @NonNull
  public final PrettyShapeImageView teacherTipPic;

  @NonNull
  public final TextView teacherTipText;

  /**
   * Called only from bind with views that are already null-checked, so it just stores them.
   */
  private BizPgLorvoDexLayoutPageSummary2Binding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutTeacherTip, @NonNull ImageView summaryIvLoopFinished,
      @NonNull PrettyShapeImageView summaryIvNormalFinished,
      @NonNull ImageView summaryIvNormalFinishedShadow, @NonNull ImageView summaryIvTopHint,
      @NonNull LinearLayout summaryLayoutList, @NonNull TextView summarySkipReview,
      @NonNull Button summaryTrainingBtnFinish, @NonNull TextView summaryTvResultProgress,
      @NonNull PrettyShapeImageView teacherTipPic, @NonNull TextView teacherTipText) {
    this.rootView = rootView;
    this.layoutTeacherTip = layoutTeacherTip;
    this.summaryIvLoopFinished = summaryIvLoopFinished;
    this.summaryIvNormalFinished = summaryIvNormalFinished;
    this.summaryIvNormalFinishedShadow = summaryIvNormalFinishedShadow;
    this.summaryIvTopHint = summaryIvTopHint;
    this.summaryLayoutList = summaryLayoutList;
    this.summarySkipReview = summarySkipReview;
    this.summaryTrainingBtnFinish = summaryTrainingBtnFinish;
    this.summaryTvResultProgress = summaryTvResultProgress;
    this.teacherTipPic = teacherTipPic;
    this.teacherTipText = teacherTipText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummary2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the ScrollView root itself; a
    // supplied parent only shapes the layout params.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_summary2, parent, false);
    // With attachToParent true, a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummary2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // No field mirrors the root here, so the first step is already a child lookup. For example,
      // if teacher_tip_pic is missing, the break happens with id equal to ViewIds.teacher_tip_pic
      // and the message names that view, even though nine earlier lookups succeeded.
      id = ViewIds.layout_teacher_tip;
      LinearLayout layoutTeacherTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacherTip == null) {
        break missingId;
      }

      id = ViewIds.summary_iv_loop_finished;
      ImageView summaryIvLoopFinished = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIvLoopFinished == null) {
        break missingId;
      }

      id = ViewIds.summary_iv_normal_finished;
      PrettyShapeImageView summaryIvNormalFinished =
          (PrettyShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIvNormalFinished == null) {
        break missingId;
      }

      id = ViewIds.summary_iv_normal_finished_shadow;
      ImageView summaryIvNormalFinishedShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIvNormalFinishedShadow == null) {
        break missingId;
      }

      id = ViewIds.summary_iv_top_hint;
      ImageView summaryIvTopHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIvTopHint == null) {
        break missingId;
      }

      id = ViewIds.summary_layout_list;
      LinearLayout summaryLayoutList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayoutList == null) {
        break missingId;
      }

      id = ViewIds.summary_skip_review;
      TextView summarySkipReview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summarySkipReview == null) {
        break missingId;
      }

      id = ViewIds.summary_training_btn_finish;
      Button summaryTrainingBtnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (summaryTrainingBtnFinish == null) {
        break missingId;
      }

      id = ViewIds.summary_tv_result_progress;
      TextView summaryTvResultProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTvResultProgress == null) {
        break missingId;
      }

      id = ViewIds.teacher_tip_pic;
      // A second PrettyShapeImageView lookup; a plain ImageView declared under this id would fail
      // the cast.
      PrettyShapeImageView teacherTipPic = (PrettyShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (teacherTipPic == null) {
        break missingId;
      }

      id = ViewIds.teacher_tip_text;
      TextView teacherTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teacherTipText == null) {
        break missingId;
      }

      // The root's type is checked only by this cast. A layout that has all eleven children but a
      // root other than a ScrollView therefore fails here with a ClassCastException.
      return new BizPgLorvoDexLayoutPageSummary2Binding((ScrollView) rootView, layoutTeacherTip,
          summaryIvLoopFinished, summaryIvNormalFinished, summaryIvNormalFinishedShadow,
          summaryIvTopHint, summaryLayoutList, summarySkipReview, summaryTrainingBtnFinish,
          summaryTvResultProgress, teacherTipPic, teacherTipText);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
