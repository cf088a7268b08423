/*
 * Binds a LinearLayout root and its single TextView child, detail, either after inflation or from
 * an existing root, and throws if that child is missing.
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

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveVocabExplanationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  private BizListenLearningItemExtensiveVocabExplanationDetailBinding(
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
  public static BizListenLearningItemExtensiveVocabExplanationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationDetailBinding bind(
      @NonNull View rootView) {
    // With only one child to check there is no labelled block; the missing case throws right here.
    int id = ResourceIds.detail;
    TextView detail = ViewBindings.findChildViewById(rootView, id);
    if (detail == null) {
      // The id is turned into its resource name so the exception message says which view is absent
      // rather than giving a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This class also binds the container_detail section of the vocab explanation binding, so that
    // container must be a LinearLayout or this cast fails.
    return new BizListenLearningItemExtensiveVocabExplanationDetailBinding((LinearLayout) rootView,
        detail);
  }
}
