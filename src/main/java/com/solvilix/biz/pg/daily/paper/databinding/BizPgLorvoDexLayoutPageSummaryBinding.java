/*
 * Holds typed references to the views of the daily-paper summary page layout, whose root is a
 * ScrollView. inflate builds the view tree and passes it to bind, and bind can also be called on
 * an existing root. bind looks up eight required children in a fixed order and gives them to the
 * private constructor. If any one is absent, it throws a NullPointerException that names the first
 * id not found.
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

public final class BizPgLorvoDexLayoutPageSummaryBinding {
  @NonNull
  private final ScrollView rootView;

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
  public final Button summaryTrainingBtnFinish;

  @NonNull
  public final TextView summaryTvHint;

  @NonNull
  public final TextView summaryTvResultProgress;

  /**
   * Used only by bind once every child has been found, so no checks are repeated here.
   */
  private BizPgLorvoDexLayoutPageSummaryBinding(@NonNull ScrollView rootView,
      @NonNull ImageView summaryIvLoopFinished,
      @NonNull PrettyShapeImageView summaryIvNormalFinished,
      @NonNull ImageView summaryIvNormalFinishedShadow, @NonNull ImageView summaryIvTopHint,
      @NonNull LinearLayout summaryLayoutList, @NonNull Button summaryTrainingBtnFinish,
      @NonNull TextView summaryTvHint, @NonNull TextView summaryTvResultProgress) {
    this.rootView = rootView;
    this.summaryIvLoopFinished = summaryIvLoopFinished;
    this.summaryIvNormalFinished = summaryIvNormalFinished;
    this.summaryIvNormalFinishedShadow = summaryIvNormalFinishedShadow;
    this.summaryIvTopHint = summaryIvTopHint;
    this.summaryLayoutList = summaryLayoutList;
    this.summaryTrainingBtnFinish = summaryTrainingBtnFinish;
    this.summaryTvHint = summaryTvHint;
    this.summaryTvResultProgress = summaryTvResultProgress;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's ScrollView root
    // rather than the parent; the parent only informs layout params.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_summary, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageSummaryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order decides the message: if both summary_tv_hint and summary_tv_result_progress were
      // missing, the exception would name summary_tv_hint, because it is checked first.
      id = ViewIds.summary_iv_loop_finished;
      ImageView summaryIvLoopFinished = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIvLoopFinished == null) {
        break missingId;
      }

      id = ViewIds.summary_iv_normal_finished;
      // The cast expects the layout to declare a PrettyShapeImageView for this id, not a plain
      // ImageView.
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

      id = ViewIds.summary_training_btn_finish;
      Button summaryTrainingBtnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (summaryTrainingBtnFinish == null) {
        break missingId;
      }

      id = ViewIds.summary_tv_hint;
      TextView summaryTvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTvHint == null) {
        break missingId;
      }

      id = ViewIds.summary_tv_result_progress;
      TextView summaryTvResultProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTvResultProgress == null) {
        break missingId;
      }

      // All eight lookups passed; the root is cast to ScrollView only here, so a layout with a
      // root of another type fails with a ClassCastException at this point.
      return new BizPgLorvoDexLayoutPageSummaryBinding((ScrollView) rootView,
          summaryIvLoopFinished, summaryIvNormalFinished, summaryIvNormalFinishedShadow,
          summaryIvTopHint, summaryLayoutList, summaryTrainingBtnFinish, summaryTvHint,
          summaryTvResultProgress);
    }
    // Resolves the numeric id to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
