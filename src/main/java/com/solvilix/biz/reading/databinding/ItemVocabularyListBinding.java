/*
 * Holds typed references to a vocabulary row under a ConstraintLayout root: a Barrier, three text
 * views, two image views and three nested bindings for included layouts. bind visits the ids in a
 * fixed order. For each include, bind fetches the include's root as a View, null-checks it, and
 * passes it to that layout's bind before moving on. The static inflate methods create the tree and
 * hand it to bind, and the private constructor allows no other way to get an instance.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class ItemVocabularyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing itself,
   * yet bind still requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cnDef;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView pron;

  /**
   * A nested binding; the views inside the included layout are reached through it rather than
   * through this class.
   */
  @NonNull
  public final LayoutVocabularyNotebookListScenesViewBinding sentenceContainer;

  @NonNull
  public final AppCompatImageView sound;

  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvLabel;

  @NonNull
  public final TextView word;

  @NonNull
  public final BizReadingLayoutWsImportantRootBinding wsLayoutTag;

  private ItemVocabularyListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView cnDef, @NonNull AppCompatImageView ivSelect, @NonNull TextView pron,
      @NonNull LayoutVocabularyNotebookListScenesViewBinding sentenceContainer,
      @NonNull AppCompatImageView sound, @NonNull BizReadingLayoutCoreWordsBinding tvLabel,
      @NonNull TextView word, @NonNull BizReadingLayoutWsImportantRootBinding wsLayoutTag) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cnDef = cnDef;
    this.ivSelect = ivSelect;
    this.pron = pron;
    this.sentenceContainer = sentenceContainer;
    this.sound = sound;
    this.tvLabel = tvLabel;
    this.word = word;
    this.wsLayoutTag = wsLayoutTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabularyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabularyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here; addView below does it only on request, and it needs a non-null
    // parent then.
    View root = inflater.inflate(LayoutIds.item_vocabulary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabularyListBinding bind(@NonNull View rootView) {
    // Always the last id looked up, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.cn_def;
      TextView cnDef = ViewBindings.findChildViewById(rootView, id);
      if (cnDef == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = ViewIds.sentence_container;
      // Fetched as a plain View first, so the null check here covers only the include's root;
      // views inside it are checked by the nested bind.
      View sentenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
        break missingId;
      }
      // Runs before sound, tv_label, word and ws_layout_tag are looked up, so a failure inside
      // this include is raised first.
      LayoutVocabularyNotebookListScenesViewBinding binding_sentenceContainer = LayoutVocabularyNotebookListScenesViewBinding.bind(sentenceContainer);

      id = ViewIds.sound;
      AppCompatImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      // The same binding type used for tvLabel in ItemReviewWordBinding wraps this include.
      BizReadingLayoutCoreWordsBinding binding_tvLabel = BizReadingLayoutCoreWordsBinding.bind(tvLabel);

      id = ViewIds.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = ViewIds.ws_layout_tag;
      View wsLayoutTag = ViewBindings.findChildViewById(rootView, id);
      if (wsLayoutTag == null) {
        break missingId;
      }
      // The last nested bind; after it succeeds, every required view has been found.
      BizReadingLayoutWsImportantRootBinding binding_wsLayoutTag = BizReadingLayoutWsImportantRootBinding.bind(wsLayoutTag);

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new ItemVocabularyListBinding((ConstraintLayout) rootView, barrier, cnDef, ivSelect,
          pron, binding_sentenceContainer, sound, binding_tvLabel, word, binding_wsLayoutTag);
    }
    // Builds the message from the resource name of the id that failed, for example
    // sentence_container when that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
