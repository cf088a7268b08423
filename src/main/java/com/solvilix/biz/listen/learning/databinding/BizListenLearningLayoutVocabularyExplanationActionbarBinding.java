/*
 * Binds the vocabulary-explanation action bar, a ConstraintLayout root that holds a drag icon, a
 * tips icon and a title container. The constructor is private and takes views that are already
 * resolved, so instances come only from inflate or bind, and every public field is set once and
 * never reassigned.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutVocabularyExplanationActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDrag;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final LinearLayout llTitleContainer;

  private BizListenLearningLayoutVocabularyExplanationActionbarBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivDrag,
      @NonNull AppCompatImageView ivTips, @NonNull LinearLayout llTitleContainer) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.ivTips = ivTips;
    this.llTitleContainer = llTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationActionbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationActionbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the addView call below. The inflater itself never attaches, so
    // bind always receives the layout root.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_vocabulary_explanation_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationActionbarBinding bind(
      @NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Lookups run in the order iv_drag, iv_tips, ll_title_container, and the first null breaks out
    // with id naming that view.
    missingId: {
      id = ResourceIds.iv_drag;
      AppCompatImageView ivDrag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = ResourceIds.iv_tips;
      AppCompatImageView ivTips = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = ResourceIds.ll_title_container;
      LinearLayout llTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      // This cast checks only the root's type. Each child was cast when it was found, so a child
      // of the wrong type would already have thrown ClassCastException above.
      return new BizListenLearningLayoutVocabularyExplanationActionbarBinding((ConstraintLayout) rootView, ivDrag, ivTips, llTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though nothing was dereferenced, so callers
    // that handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
