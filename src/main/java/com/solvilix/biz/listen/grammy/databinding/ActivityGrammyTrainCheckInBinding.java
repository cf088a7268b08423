/*
 * Wraps the training check-in layout, whose root is an IndicatorWrapper, and gathers its widgets,
 * a custom progress bar, a marquee text view and four bindings of one included layout into typed
 * final fields. Both inflate overloads reach bind, which looks each view up in a fixed order,
 * binds each include as soon as its view is found, and passes everything to the private
 * constructor. A missing view ends the lookup at once with an exception naming it, so an existing
 * instance has no null field.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.grammy.view.GrammyCheckInProcessBar;
import com.solvilix.biz.listen.grammy.view.UpMarqueeTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyTrainCheckInBinding {
  /**
   * Typed as IndicatorWrapper because bind casts the root to that class; a layout with another
   * root class fails with ClassCastException.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * averageScore, percent, score and time share this binding type; each instance is built from the
   * view found under its own id, so they are four separate instances over four separate views.
   */
  @NonNull
  public final LayoutGrammyTrainCheckInBinding averageScore;

  @NonNull
  public final FrameLayout checkIn;

  @NonNull
  public final TextView checkinTip;

  @NonNull
  public final TextView finishTitle;

  @NonNull
  public final ImageView grammyIvClosePage;

  /**
   * Refers to the very same object as rootView; bind takes it from the root rather than by id
   * lookup.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView medal;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding percent;

  @NonNull
  public final GrammyCheckInProcessBar process;

  @NonNull
  public final TextView processChar;

  @NonNull
  public final UpMarqueeTextView processCurrent;

  @NonNull
  public final TextView processTitle;

  @NonNull
  public final TextView processTotal;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding score;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvNextStep;

  private ActivityGrammyTrainCheckInBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutGrammyTrainCheckInBinding averageScore, @NonNull FrameLayout checkIn,
      @NonNull TextView checkinTip, @NonNull TextView finishTitle,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView medal, @NonNull LayoutGrammyTrainCheckInBinding percent,
      @NonNull GrammyCheckInProcessBar process, @NonNull TextView processChar,
      @NonNull UpMarqueeTextView processCurrent, @NonNull TextView processTitle,
      @NonNull TextView processTotal, @NonNull LayoutGrammyTrainCheckInBinding score,
      @NonNull LayoutGrammyTrainCheckInBinding time, @NonNull TextView tip,
      @NonNull TextView tvBackground, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.checkIn = checkIn;
    this.checkinTip = checkinTip;
    this.finishTitle = finishTitle;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorWrapper = indicatorWrapper;
    this.medal = medal;
    this.percent = percent;
    this.process = process;
    this.processChar = processChar;
    this.processCurrent = processCurrent;
    this.processTitle = processTitle;
    this.processTotal = processTotal;
    this.score = score;
    this.time = time;
    this.tip = tip;
    this.tvBackground = tvBackground;
    this.tvNextStep = tvNextStep;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends LayoutParams only; the root is added by hand afterwards, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_grammy_train_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyTrainCheckInBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the failure path after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = ViewIds.average_score;
      View averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }
      // Bound right after its lookup, so a fault inside this include surfaces from its own bind
      // before check_in and the later ids are tried.
      LayoutGrammyTrainCheckInBinding binding_averageScore = LayoutGrammyTrainCheckInBinding.bind(averageScore);

      id = ViewIds.check_in;
      FrameLayout checkIn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = ViewIds.checkin_tip;
      TextView checkinTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkinTip == null) {
        break missingId;
      }

      id = ViewIds.finish_title;
      TextView finishTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finishTitle == null) {
        break missingId;
      }

      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only the root's descendants and would not
      // return the root, so the root itself fills this field.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.medal;
      ImageView medal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = ViewIds.percent;
      View percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_percent = LayoutGrammyTrainCheckInBinding.bind(percent);

      id = ViewIds.process;
      // Custom view types are cast like the framework ones; a plain view under process would throw
      // ClassCastException, not the missing-view exception.
      GrammyCheckInProcessBar process = (GrammyCheckInProcessBar) ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = ViewIds.process_char;
      TextView processChar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processChar == null) {
        break missingId;
      }

      id = ViewIds.process_current;
      UpMarqueeTextView processCurrent = (UpMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (processCurrent == null) {
        break missingId;
      }

      id = ViewIds.process_title;
      TextView processTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processTitle == null) {
        break missingId;
      }

      id = ViewIds.process_total;
      TextView processTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processTotal == null) {
        break missingId;
      }

      id = ViewIds.score;
      View score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_score = LayoutGrammyTrainCheckInBinding.bind(score);

      id = ViewIds.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_time = LayoutGrammyTrainCheckInBinding.bind(time);

      id = ViewIds.tip;
      TextView tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.tv_background;
      TextView tvBackground = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      TextView tvNextStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as indicatorWrapper, after the
      // cast that fixes the root's type.
      return new ActivityGrammyTrainCheckInBinding((IndicatorWrapper) rootView, binding_averageScore,
          checkIn, checkinTip, finishTitle, grammyIvClosePage, indicatorWrapper, medal,
          binding_percent, process, processChar, processCurrent, processTitle, processTotal,
          binding_score, binding_time, tip, tvBackground, tvNextStep);
    }
    // For example, with every view present except tip, lookups run through process_total, score
    // and time, then stop, and the message names tip's resource; tv_background and tv_next_step
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
