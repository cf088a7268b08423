/*
 * Wraps a layout whose root is itself the single AppCompatImageView, so there are no children to
 * look up. inflate() inflates without attaching and adds the root to the parent by hand if asked,
 * and bind() only casts the root and wraps it.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.listen.learning.R;

public final class BizListenLearningLayoutVocabularyExplanationTipsPopupBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private BizListenLearningLayoutVocabularyExplanationTipsPopupBinding(
      @NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationTipsPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationTipsPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_listen_learning_layout_vocabulary_explanation_tips_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationTipsPopupBinding bind(
      @NonNull View rootView) {
    // Unlike the lookup-based bindings, the only check is that a root was passed. A root that is
    // not an AppCompatImageView fails in the cast below with a ClassCastException rather than the
    // missing-view error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizListenLearningLayoutVocabularyExplanationTipsPopupBinding((AppCompatImageView) rootView);
  }
}
