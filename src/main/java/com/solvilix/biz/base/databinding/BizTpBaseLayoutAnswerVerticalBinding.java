/*
 * Binds the vertical answer layout: four answer buttons and four text views for their chosen
 * percentages under a ConstraintLayout root. Inflate creates the view tree and hands the root to
 * bind. Bind searches the eight children in fixed order and either builds the binding with all of
 * them or throws a NullPointerException naming the first one not found. Unlike the horizontal
 * binding, the root is reachable only through getRoot, with no separate field for it.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.base.media.video.cview.VideoAnswerButton;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and each field is
 * final.
 */
public final class BizTpBaseLayoutAnswerVerticalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoAnswerButton answer1;

  @NonNull
  public final TextView answer1ChosenPercent;

  @NonNull
  public final VideoAnswerButton answer2;

  @NonNull
  public final TextView answer2ChosenPercent;

  @NonNull
  public final VideoAnswerButton answer3;

  @NonNull
  public final TextView answer3ChosenPercent;

  @NonNull
  public final VideoAnswerButton answer4;

  @NonNull
  public final TextView answer4ChosenPercent;

  /**
   * Takes views that bind has already checked against null and keeps them unchanged.
   */
  private BizTpBaseLayoutAnswerVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoAnswerButton answer1, @NonNull TextView answer1ChosenPercent,
      @NonNull VideoAnswerButton answer2, @NonNull TextView answer2ChosenPercent,
      @NonNull VideoAnswerButton answer3, @NonNull TextView answer3ChosenPercent,
      @NonNull VideoAnswerButton answer4, @NonNull TextView answer4ChosenPercent) {
    this.rootView = rootView;
    this.answer1 = answer1;
    this.answer1ChosenPercent = answer1ChosenPercent;
    this.answer2 = answer2;
    this.answer2ChosenPercent = answer2ChosenPercent;
    this.answer3 = answer3;
    this.answer3ChosenPercent = answer3ChosenPercent;
    this.answer4 = answer4;
    this.answer4ChosenPercent = answer4ChosenPercent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutAnswerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutAnswerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView below does it, so the
    // inflated root rather than the parent is passed on to bind.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_answer_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutAnswerVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Before each lookup, id takes the id being searched, so a break leaves the first missing one
    // in it. For example, if only answer_4_chosen_percent is absent, the first seven lookups
    // succeed and that id is reported.
    missingId: {
      id = ResourceIds.answer_1;
      VideoAnswerButton answer1 = (VideoAnswerButton) ViewBindings.findChildViewById(rootView, id);
      if (answer1 == null) {
        break missingId;
      }

      id = ResourceIds.answer_1_chosen_percent;
      TextView answer1ChosenPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answer1ChosenPercent == null) {
        break missingId;
      }

      id = ResourceIds.answer_2;
      VideoAnswerButton answer2 = (VideoAnswerButton) ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }

      id = ResourceIds.answer_2_chosen_percent;
      TextView answer2ChosenPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answer2ChosenPercent == null) {
        break missingId;
      }

      id = ResourceIds.answer_3;
      VideoAnswerButton answer3 = (VideoAnswerButton) ViewBindings.findChildViewById(rootView, id);
      if (answer3 == null) {
        break missingId;
      }

      id = ResourceIds.answer_3_chosen_percent;
      TextView answer3ChosenPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answer3ChosenPercent == null) {
        break missingId;
      }

      id = ResourceIds.answer_4;
      VideoAnswerButton answer4 = (VideoAnswerButton) ViewBindings.findChildViewById(rootView, id);
      if (answer4 == null) {
        break missingId;
      }

      id = ResourceIds.answer_4_chosen_percent;
      TextView answer4ChosenPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answer4ChosenPercent == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a ConstraintLayout throws ClassCastException
      // after all eight children were found.
      return new BizTpBaseLayoutAnswerVerticalBinding((ConstraintLayout) rootView, answer1,
          answer1ChosenPercent, answer2, answer2ChosenPercent, answer3, answer3ChosenPercent,
          answer4, answer4ChosenPercent);
    }
    // Converts the numeric id left at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
