/*
 * Wraps the speed layout, a ConstraintLayout holding a back ImageView and six TextViews numbered
 * one to six. Callers obtain an instance through inflate or bind. bind checks the seven children
 * in order, back view first and then tv_speed_1 through tv_speed_6, and returns a binding only
 * when all are present. Every field is then non-null, and containerSpeed is the root itself.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerSpeed;

  @NonNull
  public final ImageView ivSpeedBack;

  /**
   * The six speed views are separate fields, not an array, so code that treats them as a group has
   * to list all six.
   */
  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvSpeed5;

  @NonNull
  public final TextView tvSpeed6;

  private BizListenLearningLayoutExtensiveReviewSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerSpeed, @NonNull ImageView ivSpeedBack,
      @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3,
      @NonNull TextView tvSpeed4, @NonNull TextView tvSpeed5, @NonNull TextView tvSpeed6) {
    this.rootView = rootView;
    this.containerSpeed = containerSpeed;
    this.ivSpeedBack = ivSpeedBack;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvSpeed6 = tvSpeed6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewSpeedBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
    // before any ID is checked.
    ConstraintLayout containerSpeed = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is rewritten before every lookup so the throw below can name the one that failed. If
      // iv_speed_back is absent, none of the six speed views is looked up at all.
      id = ResourceIds.iv_speed_back;
      ImageView ivSpeedBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedBack == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_3;
      TextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_4;
      TextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_5;
      TextView tvSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_6;
      TextView tvSpeed6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed6 == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as containerSpeed.
      return new BizListenLearningLayoutExtensiveReviewSpeedBinding((ConstraintLayout) rootView,
          containerSpeed, ivSpeedBack, tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvSpeed6);
    }
    // Reached only through a break, with id on the first missing view. For example, it is
    // tv_speed_4 when the first three speed views exist and that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewSpeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewSpeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated view as the root handed to bind.
    // Attaching is done by hand, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
