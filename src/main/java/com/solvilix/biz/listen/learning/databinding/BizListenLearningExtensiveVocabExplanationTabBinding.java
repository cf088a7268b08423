/*
 * Wraps a layout whose whole tree is a single TextView. The root itself is the only exposed view,
 * so bind has no child lookups and fails only on a null root or a root that is not a TextView.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class BizListenLearningExtensiveVocabExplanationTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BizListenLearningExtensiveVocabExplanationTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningExtensiveVocabExplanationTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningExtensiveVocabExplanationTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done separately, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_extensive_vocab_explanation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The explicit null check throws NullPointerException with the message rootView before the cast.
   * A non-null root of another class throws ClassCastException at the cast.
   */
  @NonNull
  public static BizListenLearningExtensiveVocabExplanationTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizListenLearningExtensiveVocabExplanationTabBinding((TextView) rootView);
  }
}
