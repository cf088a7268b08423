/*
 * Binds the vocabulary-detail layout to typed fields for the word, its pronunciation, definition,
 * sound icon, examples, source and add/forget controls. Inflation always ends in bind, which looks
 * up each child by ID in a fixed order and throws at the first one missing. If all are found, the
 * private constructor stores them. The root must be an IndicatorWrapper; it is not looked up but
 * cast, and appears both as getRoot's result and as vocabDetailIndicatorWrapper.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizActivityVocabularyDetailBinding implements ViewBinding {
  /**
   * Same object as vocabDetailIndicatorWrapper, since bind casts the one root view for both.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout addedContainer;

  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final TextView exist;

  @NonNull
  public final TextView forget;

  @NonNull
  public final LinearLayout forgetContainer;

  @NonNull
  public final LinearLayout llExample;

  @NonNull
  public final LinearLayout llSource;

  @NonNull
  public final TextView pron;

  @NonNull
  public final ImageView sound;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final TextView tvWordAdd;

  /**
   * Set from the root by cast, not from a child lookup, so it is identical to getRoot's return
   * value.
   */
  @NonNull
  public final IndicatorWrapper vocabDetailIndicatorWrapper;

  @NonNull
  public final TextView word;

  @NonNull
  public final TextView wordBook;

  @NonNull
  public final LinearLayout wordContainer;

  /**
   * Private, so the views it stores always come from bind's checked lookups.
   */
  private BizActivityVocabularyDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout addedContainer, @NonNull TextView definition,
      @NonNull LinearLayout exampleContainer, @NonNull TextView exist, @NonNull TextView forget,
      @NonNull LinearLayout forgetContainer, @NonNull LinearLayout llExample,
      @NonNull LinearLayout llSource, @NonNull TextView pron, @NonNull ImageView sound,
      @NonNull LinearLayout sourceContainer, @NonNull TextView tvWordAdd,
      @NonNull IndicatorWrapper vocabDetailIndicatorWrapper, @NonNull TextView word,
      @NonNull TextView wordBook, @NonNull LinearLayout wordContainer) {
    this.rootView = rootView;
    this.addedContainer = addedContainer;
    this.definition = definition;
    this.exampleContainer = exampleContainer;
    this.exist = exist;
    this.forget = forget;
    this.forgetContainer = forgetContainer;
    this.llExample = llExample;
    this.llSource = llSource;
    this.pron = pron;
    this.sound = sound;
    this.sourceContainer = sourceContainer;
    this.tvWordAdd = tvWordAdd;
    this.vocabDetailIndicatorWrapper = vocabDetailIndicatorWrapper;
    this.word = word;
    this.wordBook = wordBook;
    this.wordContainer = wordContainer;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent, if any, only shapes the root's layout
    // params, and the manual addView below does the attach.
    View root = inflater.inflate(LayoutIds.biz_activity_vocabulary_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw below this block, where id still holds the missing view's
    // ID. Only a full pass reaches the return.
    missingId: {
      id = ViewIds.added_container;
      // findChildViewById searches the root's descendants, and the result is cast to the field
      // type, so a view with this ID but another class throws ClassCastException.
      LinearLayout addedContainer = ViewBindings.findChildViewById(rootView, id);
      if (addedContainer == null) {
        break missingId;
      }

      id = ViewIds.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = ViewIds.example_container;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = ViewIds.exist;
      TextView exist = ViewBindings.findChildViewById(rootView, id);
      if (exist == null) {
        break missingId;
      }

      id = ViewIds.forget;
      TextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = ViewIds.forget_container;
      LinearLayout forgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (forgetContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_example;
      LinearLayout llExample = ViewBindings.findChildViewById(rootView, id);
      if (llExample == null) {
        break missingId;
      }

      id = ViewIds.ll_source;
      LinearLayout llSource = ViewBindings.findChildViewById(rootView, id);
      if (llSource == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = ViewIds.sound;
      ImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = ViewIds.source_container;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_word_add;
      TextView tvWordAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAdd == null) {
        break missingId;
      }

      // The child search cannot match the root itself, so the root is cast here instead. A root
      // that is not an IndicatorWrapper throws ClassCastException at this point, before the
      // remaining lookups.
      IndicatorWrapper vocabDetailIndicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = ViewIds.word_book;
      TextView wordBook = ViewBindings.findChildViewById(rootView, id);
      if (wordBook == null) {
        break missingId;
      }

      id = ViewIds.word_container;
      LinearLayout wordContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so both IndicatorWrapper fields refer to one
      // view.
      return new BizActivityVocabularyDetailBinding((IndicatorWrapper) rootView, addedContainer,
          definition, exampleContainer, exist, forget, forgetContainer, llExample, llSource, pron,
          sound, sourceContainer, tvWordAdd, vocabDetailIndicatorWrapper, word, wordBook,
          wordContainer);
    }
    // Resolves the failed ID to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
