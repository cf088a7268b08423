/*
 * Binds the extended-example layout, a LinearLayout root that holds an inner LinearLayout with id
 * container. Both inflate overloads lead to bind, which requires that one child and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutVocabularyExplanationExtExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by an id lookup under the root, not assigned from the root itself as the toolbar and
   * indicator fields are in the other bindings.
   */
  @NonNull
  public final LinearLayout container;

  private BizListenLearningLayoutVocabularyExplanationExtExampleBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call, so the returned view is the inflated LinearLayout, not
    // parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_vocabulary_explanation_ext_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationExtExampleBinding bind(
      @NonNull View rootView) {
    int id = ResourceIds.container;
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BizListenLearningLayoutVocabularyExplanationExtExampleBinding((LinearLayout) rootView,
        container);
  }
}
