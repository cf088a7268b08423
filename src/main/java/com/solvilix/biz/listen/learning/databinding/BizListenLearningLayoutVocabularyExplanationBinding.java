/*
 * Binds the main vocabulary-explanation layout, whose root is an IndicateFrameLayout containing a
 * ConstraintLayout, a NestedScrollView, a RecyclerView and five included sub-layouts. For each
 * sub-layout, bind finds its root view by id and passes it to that sub-layout's own bind. The
 * result is a tree of binding objects over one shared view hierarchy. Lookups run in a fixed order
 * and stop at the first absent id with a NullPointerException, and a nested bind can also throw
 * with an id from inside its own layout.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutVocabularyExplanationBinding implements ViewBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Nested binding over the view with id container_definition. Its getRoot returns that found
   * view; the layout is not inflated again.
   */
  @NonNull
  public final BizListenLearningLayoutVocabularyExplanationDefinitionBinding containerDefinition;

  @NonNull
  public final BizListenLearningLayoutVocabularyExplanationDetailBinding containerDetail;

  @NonNull
  public final BizListenLearningLayoutVocabularyExplanationExtExampleBinding containerExtExample;

  @NonNull
  public final BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding containerOpenMembership;

  @NonNull
  public final BizListenLearningLayoutVocabularyExplanationWordPanelBinding containerWordPanel;

  /**
   * Same object as rootView, the IndicateFrameLayout root.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rvWordList;

  private BizListenLearningLayoutVocabularyExplanationBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull BizListenLearningLayoutVocabularyExplanationDefinitionBinding containerDefinition,
      @NonNull BizListenLearningLayoutVocabularyExplanationDetailBinding containerDetail,
      @NonNull BizListenLearningLayoutVocabularyExplanationExtExampleBinding containerExtExample,
      @NonNull BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding containerOpenMembership,
      @NonNull BizListenLearningLayoutVocabularyExplanationWordPanelBinding containerWordPanel,
      @NonNull IndicateFrameLayout indicator, @NonNull NestedScrollView nsvContainer,
      @NonNull RecyclerView rvWordList) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.containerDefinition = containerDefinition;
    this.containerDetail = containerDetail;
    this.containerExtExample = containerExtExample;
    this.containerOpenMembership = containerOpenMembership;
    this.containerWordPanel = containerWordPanel;
    this.indicator = indicator;
    this.nsvContainer = nsvContainer;
    this.rvWordList = rvWordList;
  }

  @Override
  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same attach rule as the other bindings: parent only supplies layout params
    // unless attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_vocabulary_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = ResourceIds.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ResourceIds.container_definition;
      // Kept as a plain View here because the sub-layout's bind does the cast;
      // DefinitionBinding.bind casts it to TableLayout.
      View containerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (containerDefinition == null) {
        break missingId;
      }
      // Each sub-binding is built right after its root is found. A missing child inside
      // container_definition, such as tv_definition, therefore throws from this call before
      // container_detail is even checked.
      BizListenLearningLayoutVocabularyExplanationDefinitionBinding binding_containerDefinition = BizListenLearningLayoutVocabularyExplanationDefinitionBinding.bind(containerDefinition);

      id = ResourceIds.container_detail;
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      BizListenLearningLayoutVocabularyExplanationDetailBinding binding_containerDetail = BizListenLearningLayoutVocabularyExplanationDetailBinding.bind(containerDetail);

      id = ResourceIds.container_ext_example;
      View containerExtExample = ViewBindings.findChildViewById(rootView, id);
      if (containerExtExample == null) {
        break missingId;
      }
      BizListenLearningLayoutVocabularyExplanationExtExampleBinding binding_containerExtExample = BizListenLearningLayoutVocabularyExplanationExtExampleBinding.bind(containerExtExample);

      id = ResourceIds.container_open_membership;
      View containerOpenMembership = ViewBindings.findChildViewById(rootView, id);
      if (containerOpenMembership == null) {
        break missingId;
      }
      BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding binding_containerOpenMembership = BizListenLearningLayoutVocabularyExplanationOpenMembershipBinding.bind(containerOpenMembership);

      id = ResourceIds.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      BizListenLearningLayoutVocabularyExplanationWordPanelBinding binding_containerWordPanel = BizListenLearningLayoutVocabularyExplanationWordPanelBinding.bind(containerWordPanel);

      // The indicator field reuses the root instead of doing a lookup, so it can never be the
      // cause of the missing-view error.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      // nsv_container and rv_word_list are checked only after all five sub-bindings succeed. For
      // example, if both container_ext_example and rv_word_list are absent, the message names
      // container_ext_example.
      id = ResourceIds.nsv_container;
      NestedScrollView nsvContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = ResourceIds.rv_word_list;
      RecyclerView rvWordList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWordList == null) {
        break missingId;
      }

      return new BizListenLearningLayoutVocabularyExplanationBinding((IndicateFrameLayout) rootView,
          clContainer, binding_containerDefinition, binding_containerDetail, binding_containerExtExample, binding_containerOpenMembership, binding_containerWordPanel, indicator, nsvContainer, rvWordList);
    }
    // Reached only when a direct lookup in this method returned null. A failure inside a nested
    // bind call throws its own exception and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
