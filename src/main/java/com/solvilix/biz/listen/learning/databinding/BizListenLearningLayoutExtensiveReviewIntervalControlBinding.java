/*
 * Wraps the interval-control layout, whose ConstraintLayout root holds a back ImageView and three
 * TextViews, and exposes each as a non-null field. inflate reads the layout and hands the new view
 * to bind. bind checks the four children in a fixed order and builds the binding only when every
 * one is present, so a caller holding an instance never needs a null check on these fields.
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

public final class BizListenLearningLayoutExtensiveReviewIntervalControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, since the root doubles as the container.
   */
  @NonNull
  public final ConstraintLayout containerInterval;

  @NonNull
  public final ImageView ivIntervalBack;

  @NonNull
  public final TextView tvIntervalCancel;

  @NonNull
  public final TextView tvIntervalReset;

  @NonNull
  public final TextView tvPoint;

  private BizListenLearningLayoutExtensiveReviewIntervalControlBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerInterval,
      @NonNull ImageView ivIntervalBack, @NonNull TextView tvIntervalCancel,
      @NonNull TextView tvIntervalReset, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.containerInterval = containerInterval;
    this.ivIntervalBack = ivIntervalBack;
    this.tvIntervalCancel = tvIntervalCancel;
    this.tvIntervalReset = tvIntervalReset;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewIntervalControlBinding bind(
      @NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-ID error.
    ConstraintLayout containerInterval = (ConstraintLayout) rootView;

    int id;
    // The labeled block acts as a chain of early exits: any null lookup breaks out to the throw
    // below and skips construction. Order decides the message. For example, if tv_interval_reset
    // and tv_point are both absent, id is tv_interval_reset when the break happens.
    missingId: {
      id = ResourceIds.iv_interval_back;
      ImageView ivIntervalBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalBack == null) {
        break missingId;
      }

      id = ResourceIds.tv_interval_cancel;
      TextView tvIntervalCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_interval_reset;
      TextView tvIntervalReset = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalReset == null) {
        break missingId;
      }

      id = ResourceIds.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveReviewIntervalControlBinding(
          (ConstraintLayout) rootView, containerInterval, ivIntervalBack, tvIntervalCancel,
          tvIntervalReset, tvPoint);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewIntervalControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewIntervalControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false here and applied by hand below, so the binding's root is
    // the inflated view itself whatever attachToParent is. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_interval_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
