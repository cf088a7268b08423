/*
 * Binds a vocabulary row layout, made up of a word, its audio icon, a part-of-speech label and a
 * definition inside a table row, to typed public fields. inflate creates the view detached,
 * attaches it only when asked and then passes it to bind. bind looks up the five children by ID in
 * a fixed order and fails fast on the first one that is missing. A successful bind requires the
 * root to be a ConstraintLayout.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemExtensiveVocabExplanationVocabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TableRow holding the definition; it is looked up separately from the definition TextView.
   */
  @NonNull
  public final TableRow containerDefinition;

  @NonNull
  public final TextView definition;

  @NonNull
  public final TextView pos;

  @NonNull
  public final TextView word;

  @NonNull
  public final ImageView wordAudio;

  private BizListenLearningItemExtensiveVocabExplanationVocabBinding(
      @NonNull ConstraintLayout rootView, @NonNull TableRow containerDefinition,
      @NonNull TextView definition, @NonNull TextView pos, @NonNull TextView word,
      @NonNull ImageView wordAudio) {
    this.rootView = rootView;
    this.containerDefinition = containerDefinition;
    this.definition = definition;
    this.pos = pos;
    this.word = word;
    this.wordAudio = wordAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationVocabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationVocabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; the parent only
    // shapes its layout parameters.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_vocab, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationVocabBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The first ID tried is container_definition, so if every child is missing the error names
      // that view.
      id = ResourceIds.container_definition;
      TableRow containerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (containerDefinition == null) {
        break missingId;
      }

      id = ResourceIds.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = ResourceIds.pos;
      TextView pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = ResourceIds.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = ResourceIds.word_audio;
      ImageView wordAudio = ViewBindings.findChildViewById(rootView, id);
      if (wordAudio == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException when the layout uses
      // another root type.
      return new BizListenLearningItemExtensiveVocabExplanationVocabBinding((ConstraintLayout) rootView,
          containerDefinition, definition, pos, word, wordAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
