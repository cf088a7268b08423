/*
 * Binds a ConstraintLayout root and two of its children, a purchase image and a Guideline, into
 * one object. The binding is made either after inflating the layout or from a root that already
 * exists. bind looks up go_to_purchase, then guideline, and throws for the first one it cannot
 * find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveVocabExplanationCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goToPurchase;

  @NonNull
  public final Guideline guideline;

  private BizListenLearningItemExtensiveVocabExplanationCoverBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView goToPurchase,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.goToPurchase = goToPurchase;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationCoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationCoverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root; it is added to parent
    // by hand only when asked.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_cover, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationCoverBinding bind(
      @NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.go_to_purchase;
      ImageView goToPurchase = ViewBindings.findChildViewById(rootView, id);
      if (goToPurchase == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. When this binding is built from the vocab
      // explanation's container_cover, that container must therefore be a ConstraintLayout too.
      return new BizListenLearningItemExtensiveVocabExplanationCoverBinding(
          (ConstraintLayout) rootView, goToPurchase, guideline);
    }
    // If both children are absent, id still holds go_to_purchase, the first one checked, so the
    // message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
