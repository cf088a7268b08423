/*
 * Wraps the vocabulary detail example row, a LinearLayout holding two TextViews, in typed fields.
 * Both inflate methods end in bind, and a caller with an already inflated view can call bind
 * directly. Each child is looked up once, so later code reads the fields instead of searching the
 * view tree again.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizVocabularyBookDetailExampleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exampleDef;

  @NonNull
  public final TextView exampleSentence;

  private BizVocabularyBookDetailExampleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exampleDef, @NonNull TextView exampleSentence) {
    this.rootView = rootView;
    this.exampleDef = exampleDef;
    this.exampleSentence = exampleSentence;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizVocabularyBookDetailExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizVocabularyBookDetailExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching happens below through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_vocabulary_book_detail_example_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizVocabularyBookDetailExampleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. If example_def is present but example_sentence is not, the message names
    // example_sentence.
    missingId: {
      id = ViewIds.example_def;
      TextView exampleDef = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exampleDef == null) {
        break missingId;
      }

      id = ViewIds.example_sentence;
      TextView exampleSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exampleSentence == null) {
        break missingId;
      }

      return new BizVocabularyBookDetailExampleItemBinding((LinearLayout) rootView, exampleDef,
          exampleSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
