/*
 * Binds the extra review-control panel, rooted at a LinearLayout, to seven typed views. These are
 * two repeat CheckBoxes, font-size and vocabulary-level ImageViews, a FrameLayout speed container,
 * a split view and a speed TextView. Callers reach bind either directly with an existing tree or
 * through the inflate overloads, which inflate the layout resource first. bind verifies the
 * children in a fixed order and either returns the holder, whose fields stay fixed for its life,
 * or throws naming the first missing ID.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewControlMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is the concrete LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRepeatInterval;

  @NonNull
  public final CheckBox cbRepeatPage;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final ImageView ivVocabLevels;

  @NonNull
  public final FrameLayout speedContainer;

  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private; bind is the only caller, so every argument has already passed its null check.
   */
  private BizListenLearningLayoutExtensiveReviewControlMoreBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbRepeatInterval, @NonNull CheckBox cbRepeatPage,
      @NonNull ImageView ivFontSize, @NonNull ImageView ivVocabLevels,
      @NonNull FrameLayout speedContainer, @NonNull View splitView, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.cbRepeatInterval = cbRepeatInterval;
    this.cbRepeatPage = cbRepeatPage;
    this.ivFontSize = ivFontSize;
    this.ivVocabLevels = ivVocabLevels;
    this.speedContainer = speedContainer;
    this.splitView = splitView;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new binding on every call; nothing is cached, so each call inflates a fresh tree.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_control_more, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewControlMoreBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Worked case: if iv_vocab_levels is absent, the two checkboxes and iv_font_size pass. id is
    // left at iv_vocab_levels when the block breaks, and speed_container, split_view and tv_speed
    // are not looked up.
    missingId: {
      id = ResourceIds.cb_repeat_interval;
      CheckBox cbRepeatInterval = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatInterval == null) {
        break missingId;
      }

      id = ResourceIds.cb_repeat_page;
      CheckBox cbRepeatPage = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatPage == null) {
        break missingId;
      }

      id = ResourceIds.iv_font_size;
      ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = ResourceIds.iv_vocab_levels;
      ImageView ivVocabLevels = ViewBindings.findChildViewById(rootView, id);
      if (ivVocabLevels == null) {
        break missingId;
      }

      id = ResourceIds.speed_container;
      FrameLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      // split_view is held as a plain View, so any widget class with that ID passes this check.
      id = ResourceIds.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new BizListenLearningLayoutExtensiveReviewControlMoreBinding((LinearLayout) rootView,
          cbRepeatInterval, cbRepeatPage, ivFontSize, ivVocabLevels, speedContainer, splitView,
          tvSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
