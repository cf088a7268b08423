/*
 * Holds the views of one word-chip layout. inflate inflates the layout and hands the root to bind,
 * which looks up the lock icon and the word text and keeps them in final fields. The root
 * LinearLayout is exposed both through getRoot and as llWordContainer.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.listen.learning.R;

/**
 * A word chip of the vocabulary explanation list: the word and its lock icon.
 */
public final class BizListenLearningItemVocabularyExplanationWordBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llWordContainer;

  @NonNull
  public final TextView tvWord;

  private BizListenLearningItemVocabularyExplanationWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLock, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    // llWordContainer is the root itself, not a separate child.
    this.llWordContainer = rootView;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemVocabularyExplanationWordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.biz_listen_learning_item_vocabulary_explanation_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemVocabularyExplanationWordBinding bind(@NonNull View rootView) {
    // The root cast fails if the layout's root is not a LinearLayout, and requireViewById throws
    // if either id is missing.
    return new BizListenLearningItemVocabularyExplanationWordBinding((LinearLayout) rootView,
        rootView.requireViewById(R.id.iv_lock), rootView.requireViewById(R.id.tv_word));
  }
}
