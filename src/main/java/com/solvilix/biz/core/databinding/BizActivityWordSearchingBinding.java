/*
 * Binds the word search result layout, rooted at a ScrollView, to typed references. These are
 * three buttons, two LinearLayout containers, two TextView labels and one included word region
 * held as a BizLayoutWordBinding. inflate creates the view tree and passes its root to bind. bind
 * resolves the eight ids in order and builds the instance through the private constructor only if
 * each one resolves, so no field of a returned binding is null. A failed lookup ends binding with
 * a NullPointerException naming that id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityWordSearchingBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button searchResultAddWord;

  @NonNull
  public final Button searchResultAlreadyAdd;

  @NonNull
  public final LinearLayout searchResultExampleContainer;

  @NonNull
  public final TextView searchResultExampleLabel;

  @NonNull
  public final Button searchResultForgetWord;

  @NonNull
  public final LinearLayout searchResultNoteContainer;

  @NonNull
  public final TextView searchResultNoteLabel;

  /**
   * Wraps the views of the region found under ViewIds.word rather than holding a single widget.
   */
  @NonNull
  public final BizLayoutWordBinding word;

  /**
   * Private, so the only way to get an instance is through bind once every lookup has passed.
   */
  private BizActivityWordSearchingBinding(@NonNull ScrollView rootView,
      @NonNull Button searchResultAddWord, @NonNull Button searchResultAlreadyAdd,
      @NonNull LinearLayout searchResultExampleContainer,
      @NonNull TextView searchResultExampleLabel, @NonNull Button searchResultForgetWord,
      @NonNull LinearLayout searchResultNoteContainer, @NonNull TextView searchResultNoteLabel,
      @NonNull BizLayoutWordBinding word) {
    this.rootView = rootView;
    this.searchResultAddWord = searchResultAddWord;
    this.searchResultAlreadyAdd = searchResultAlreadyAdd;
    this.searchResultExampleContainer = searchResultExampleContainer;
    this.searchResultExampleLabel = searchResultExampleLabel;
    this.searchResultForgetWord = searchResultForgetWord;
    this.searchResultNoteContainer = searchResultNoteContainer;
    this.searchResultNoteLabel = searchResultNoteLabel;
    this.word = word;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityWordSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityWordSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.biz_activity_word_searching, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityWordSearchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.search_result_add_word;
      // The assignment target sets the type: a view under this id that is not a Button throws
      // ClassCastException here instead of taking the missing-id path.
      Button searchResultAddWord = ViewBindings.findChildViewById(rootView, id);
      if (searchResultAddWord == null) {
        break missingId;
      }

      id = ViewIds.search_result_already_add;
      Button searchResultAlreadyAdd = ViewBindings.findChildViewById(rootView, id);
      if (searchResultAlreadyAdd == null) {
        break missingId;
      }

      id = ViewIds.search_result_example_container;
      LinearLayout searchResultExampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultExampleContainer == null) {
        break missingId;
      }

      id = ViewIds.search_result_example_label;
      TextView searchResultExampleLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultExampleLabel == null) {
        break missingId;
      }

      id = ViewIds.search_result_forget_word;
      Button searchResultForgetWord = ViewBindings.findChildViewById(rootView, id);
      if (searchResultForgetWord == null) {
        break missingId;
      }

      id = ViewIds.search_result_note_container;
      LinearLayout searchResultNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultNoteContainer == null) {
        break missingId;
      }

      id = ViewIds.search_result_note_label;
      TextView searchResultNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultNoteLabel == null) {
        break missingId;
      }

      id = ViewIds.word;
      // Fetched as a plain View because BizLayoutWordBinding.bind, called next, checks the
      // included layout's own children and can throw for them.
      View word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }
      BizLayoutWordBinding binding_word = BizLayoutWordBinding.bind(word);

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new BizActivityWordSearchingBinding((ScrollView) rootView, searchResultAddWord,
          searchResultAlreadyAdd, searchResultExampleContainer, searchResultExampleLabel,
          searchResultForgetWord, searchResultNoteContainer, searchResultNoteLabel, binding_word);
    }
    // For example, if only search_result_note_label is absent, the first six lookups succeed, id
    // is left at ViewIds.search_result_note_label, and word is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
