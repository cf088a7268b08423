/*
 * Groups five sub-layouts of a FrameLayout root, covering the cover, detail, extended example,
 * original text and vocab sections. Each section is exposed as its own binding object rather than
 * as a raw view. bind finds each section's container view under the root and immediately passes it
 * to that section's own bind, so the whole tree of nested bindings is built and checked in one
 * call. A failure anywhere, whether in this root or inside a section, aborts the call with an
 * exception, so a caller never gets a partly built object. inflate only creates the layout and
 * delegates to bind.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveVocabExplanationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding, not a view; the section's views are reached through it, for example
   * containerCover.goToPurchase.
   */
  @NonNull
  public final BizListenLearningItemExtensiveVocabExplanationCoverBinding containerCover;

  @NonNull
  public final BizListenLearningItemExtensiveVocabExplanationDetailBinding containerDetail;

  @NonNull
  public final BizListenLearningItemExtensiveVocabExplanationExtExampleBinding containerExtExample;

  @NonNull
  public final BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding containerOriginalText;

  @NonNull
  public final BizListenLearningItemExtensiveVocabExplanationVocabBinding containerVocab;

  private BizListenLearningItemExtensiveVocabExplanationBinding(@NonNull FrameLayout rootView,
      @NonNull BizListenLearningItemExtensiveVocabExplanationCoverBinding containerCover,
      @NonNull BizListenLearningItemExtensiveVocabExplanationDetailBinding containerDetail,
      @NonNull BizListenLearningItemExtensiveVocabExplanationExtExampleBinding containerExtExample,
      @NonNull BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding containerOriginalText,
      @NonNull BizListenLearningItemExtensiveVocabExplanationVocabBinding containerVocab) {
    this.rootView = rootView;
    this.containerCover = containerCover;
    this.containerDetail = containerDetail;
    this.containerExtExample = containerExtExample;
    this.containerOriginalText = containerOriginalText;
    this.containerVocab = containerVocab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated FrameLayout itself, not parent, by the
    // time it reaches bind.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationBinding bind(@NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.container_cover;
      // The container is fetched as a plain View because checking its exact class is left to the
      // nested binding's bind.
      View containerCover = ViewBindings.findChildViewById(rootView, id);
      if (containerCover == null) {
        break missingId;
      }
      // The nested bind runs before the next sibling is looked up. So a missing go_to_purchase
      // inside this section is reported ahead of a missing container_detail, and that error comes
      // from the nested bind, not from the message below.
      BizListenLearningItemExtensiveVocabExplanationCoverBinding binding_containerCover = BizListenLearningItemExtensiveVocabExplanationCoverBinding.bind(containerCover);

      id = ResourceIds.container_detail;
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      BizListenLearningItemExtensiveVocabExplanationDetailBinding binding_containerDetail = BizListenLearningItemExtensiveVocabExplanationDetailBinding.bind(containerDetail);

      id = ResourceIds.container_ext_example;
      View containerExtExample = ViewBindings.findChildViewById(rootView, id);
      if (containerExtExample == null) {
        break missingId;
      }
      BizListenLearningItemExtensiveVocabExplanationExtExampleBinding binding_containerExtExample = BizListenLearningItemExtensiveVocabExplanationExtExampleBinding.bind(containerExtExample);

      id = ResourceIds.container_original_text;
      View containerOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (containerOriginalText == null) {
        break missingId;
      }
      BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding binding_containerOriginalText = BizListenLearningItemExtensiveVocabExplanationOriginalTextBinding.bind(containerOriginalText);

      id = ResourceIds.container_vocab;
      View containerVocab = ViewBindings.findChildViewById(rootView, id);
      if (containerVocab == null) {
        break missingId;
      }
      // An exception thrown by this or any earlier nested bind leaves this method at once,
      // bypassing the missingId message below.
      BizListenLearningItemExtensiveVocabExplanationVocabBinding binding_containerVocab = BizListenLearningItemExtensiveVocabExplanationVocabBinding.bind(containerVocab);

      return new BizListenLearningItemExtensiveVocabExplanationBinding((FrameLayout) rootView,
          binding_containerCover, binding_containerDetail, binding_containerExtExample,
          binding_containerOriginalText, binding_containerVocab);
    }
    // Only top-level container ids reach this message; id is the container whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
