/*
 * Holds the views of the word panel layout. inflate() inflates the layout without attaching and
 * passes the root to bind(), which resolves four required children in a fixed order and builds an
 * immutable holder. The root is exposed both by getRoot() and as containerWordInfo, so the two
 * refer to the same ConstraintLayout. The first missing child stops the lookups, and bind() throws
 * a NullPointerException naming that child's resource.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.R;

public final class BizListenLearningLayoutVocabularyExplanationWordPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerWordInfo;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final LinearLayout llPronContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPron;

  private BizListenLearningLayoutVocabularyExplanationWordPanelBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerWordInfo,
      @NonNull AppCompatImageView ivAudio, @NonNull LinearLayout llPronContainer,
      @NonNull TextView tvContent, @NonNull TextView tvPron) {
    this.rootView = rootView;
    this.containerWordInfo = containerWordInfo;
    this.ivAudio = ivAudio;
    this.llPronContainer = llPronContainer;
    this.tvContent = tvContent;
    this.tvPron = tvPron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationWordPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationWordPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_listen_learning_layout_vocabulary_explanation_word_panel, parent, false);
    // When attachToParent is true the parent must be non-null, since the inflater was told not to
    // attach and addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationWordPanelBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // containerWordInfo is the root cast to ConstraintLayout, not a looked-up child, so no null
      // check applies to it. A root of another type throws ClassCastException here, before any
      // lookup runs.
      ConstraintLayout containerWordInfo = (ConstraintLayout) rootView;

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ll_pron_container;
      LinearLayout llPronContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPronContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      TextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      return new BizListenLearningLayoutVocabularyExplanationWordPanelBinding((ConstraintLayout) rootView, containerWordInfo,
          ivAudio, llPronContainer, tvContent, tvPron);
    }
    // Reached only by a break, so id is the ID of the lookup that failed. For example, if the
    // audio icon and the pronunciation container were found but the content text was not, id is
    // R.id.tv_content, and getResourceName turns it into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
