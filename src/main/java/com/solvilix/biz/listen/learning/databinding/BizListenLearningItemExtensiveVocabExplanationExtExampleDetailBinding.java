/*
 * Holds typed references to the nine child views of an example-detail item layout, so callers look
 * each one up only once. Callers either use inflate, which inflates the layout and passes the new
 * root to bind, or call bind directly on a view that already exists. bind fetches each child by
 * resource ID in a fixed order and throws at the first one that comes back null; the private
 * constructor is reached only when all nine are present. Every field is final and set once, so an
 * instance always reflects the hierarchy it was bound to.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.ws.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it stays private while the children are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView definition;

  @NonNull
  public final WordSelectionView en;

  @NonNull
  public final ImageView extExampleAudio;

  @NonNull
  public final View line;

  @NonNull
  public final TextView pos;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView source;

  @NonNull
  public final ImageView tag;

  private BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView cn, @NonNull TextView definition,
      @NonNull WordSelectionView en, @NonNull ImageView extExampleAudio, @NonNull View line,
      @NonNull TextView pos, @NonNull RatingBar rating, @NonNull TextView source,
      @NonNull ImageView tag) {
    this.rootView = rootView;
    this.cn = cn;
    this.definition = definition;
    this.en = en;
    this.extExampleAudio = extExampleAudio;
    this.line = line;
    this.pos = pos;
    this.rating = rating;
    this.source = source;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout parameters and stays detached.
   */
  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here and the returned view is the layout's own root, which is what bind needs.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_ext_example_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the failing ID; the
      // order of these blocks decides which view is reported when several are missing.
      id = ResourceIds.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = ResourceIds.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = ResourceIds.en;
      WordSelectionView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ResourceIds.ext_example_audio;
      ImageView extExampleAudio = ViewBindings.findChildViewById(rootView, id);
      if (extExampleAudio == null) {
        break missingId;
      }

      id = ResourceIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.pos;
      TextView pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = ResourceIds.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ResourceIds.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = ResourceIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding((ConstraintLayout) rootView, cn,
          definition, en, extExampleAudio, line, pos, rating, source, tag);
    }
    // Converts the numeric ID into its resource name, so the message names the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
