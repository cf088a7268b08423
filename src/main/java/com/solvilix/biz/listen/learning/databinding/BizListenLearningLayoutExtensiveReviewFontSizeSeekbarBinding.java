/*
 * Wraps the font-size seekbar layout, a LinearLayout holding an IndicatorSeekBar and an ImageView,
 * so callers get typed, non-null references to its children. Both inflate overloads end in bind.
 * bind looks up each required child by ID and returns a binding holding all of them, or throws
 * naming the first ID it could not find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.common.cview.seekbar.IndicatorSeekBar;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final LinearLayout containerFontSize;

  @NonNull
  public final IndicatorSeekBar fontSizeSeekBar;

  @NonNull
  public final ImageView ivFontSizeBack;

  private BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout containerFontSize,
      @NonNull IndicatorSeekBar fontSizeSeekBar, @NonNull ImageView ivFontSizeBack) {
    this.rootView = rootView;
    this.containerFontSize = containerFontSize;
    this.fontSizeSeekBar = fontSizeSeekBar;
    this.ivFontSizeBack = ivFontSizeBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding bind(
      @NonNull View rootView) {
    LinearLayout containerFontSize = (LinearLayout) rootView;

    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. If both
    // children are absent, only font_size_seek_bar is reported.
    missingId: {
      id = ResourceIds.font_size_seek_bar;
      IndicatorSeekBar fontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.iv_font_size_back;
      ImageView ivFontSizeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeBack == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding((LinearLayout) rootView,
          containerFontSize, fontSizeSeekBar, ivFontSizeBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewFontSizeSeekbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are resolved against it, and attaching is done
    // separately. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_font_size_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
