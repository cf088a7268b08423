/*
 * Binds the detail layout, a LinearLayout root with one required TextView whose id is detail. With
 * only one child there is no labeled block: bind checks the single lookup and throws a
 * NullPointerException naming the id if it is missing.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutVocabularyExplanationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  private BizListenLearningLayoutVocabularyExplanationDetailBinding(
      @NonNull LinearLayout rootView, @NonNull TextView detail) {
    this.rootView = rootView;
    this.detail = detail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_vocabulary_explanation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDetailBinding bind(
      @NonNull View rootView) {
    // id is kept in a local so the same value feeds both the lookup and the error message.
    int id = ResourceIds.detail;
    TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (detail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Because of the root cast, this bind works only on the layout's own LinearLayout root, which
    // is how the vocabulary-explanation binding calls it for container_detail.
    return new BizListenLearningLayoutVocabularyExplanationDetailBinding((LinearLayout) rootView,
        detail);
  }
}
