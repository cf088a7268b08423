/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_listen_practice_control_bar: three check boxes and three image views.
 * inflate creates the tree and hands its root to bind. bind looks the six children up in order and
 * builds the instance, or throws naming the first id it could not resolve.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutListenPracticeControlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three check boxes are AppCompatCheckBox, so each one carries its own checked state. The
   * three image views after them are plain ImageView.
   */
  @NonNull
  public final AppCompatCheckBox cbDisplay;

  @NonNull
  public final AppCompatCheckBox cbPlay;

  @NonNull
  public final AppCompatCheckBox cbTranslate;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNoTranslate;

  @NonNull
  public final ImageView ivPrev;

  private BizListenLearningLayoutListenPracticeControlBarBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbDisplay,
      @NonNull AppCompatCheckBox cbPlay, @NonNull AppCompatCheckBox cbTranslate,
      @NonNull ImageView ivNext, @NonNull ImageView ivNoTranslate, @NonNull ImageView ivPrev) {
    this.rootView = rootView;
    this.cbDisplay = cbDisplay;
    this.cbPlay = cbPlay;
    this.cbTranslate = cbTranslate;
    this.ivNext = ivNext;
    this.ivNoTranslate = ivNoTranslate;
    this.ivPrev = ivPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeControlBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeControlBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below. That step requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeControlBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run cb_display, cb_play, cb_translate, iv_next, iv_no_translate, iv_prev. If
      // both cb_play and iv_prev were absent, only cb_play would be reported, since the first
      // break ends the search.
      id = ResourceIds.cb_display;
      AppCompatCheckBox cbDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cbDisplay == null) {
        break missingId;
      }

      id = ResourceIds.cb_play;
      AppCompatCheckBox cbPlay = ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = ResourceIds.cb_translate;
      AppCompatCheckBox cbTranslate = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslate == null) {
        break missingId;
      }

      id = ResourceIds.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = ResourceIds.iv_no_translate;
      ImageView ivNoTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTranslate == null) {
        break missingId;
      }

      id = ResourceIds.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once all lookups have passed.
      return new BizListenLearningLayoutListenPracticeControlBarBinding((ConstraintLayout) rootView,
          cbDisplay, cbPlay, cbTranslate, ivNext, ivNoTranslate, ivPrev);
    }
    // getResourceName expands the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
