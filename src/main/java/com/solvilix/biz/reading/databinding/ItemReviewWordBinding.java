/*
 * Holds typed references to the views of a word row under a ConstraintLayout root: a dot view,
 * three image views, a ShadingTextview, two AppCompatTextViews and two nested bindings for
 * included layouts. bind resolves each child by id in declaration order. For each included layout,
 * bind first finds the include's root view and then hands it to that layout's own bind, which
 * checks the views inside it. inflate only creates the tree and routes it through bind, and the
 * private constructor leaves those two methods as the only ways to get an instance.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.misc.cview.ShadingTextview;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class ItemReviewWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivSelect;

  /**
   * A nested binding rather than a plain view; the views inside the included layout are reached
   * through this object.
   */
  @NonNull
  public final BizReadingLayoutWsImportantRootBinding reviewWordImportantLabel;

  @NonNull
  public final ShadingTextview tvDefn;

  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvLabel;

  @NonNull
  public final AppCompatTextView tvPron;

  @NonNull
  public final AppCompatTextView tvWord;

  private ItemReviewWordBinding(@NonNull ConstraintLayout rootView, @NonNull View dot,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivSelect, @NonNull BizReadingLayoutWsImportantRootBinding reviewWordImportantLabel,
      @NonNull ShadingTextview tvDefn, @NonNull BizReadingLayoutCoreWordsBinding tvLabel,
      @NonNull AppCompatTextView tvPron, @NonNull AppCompatTextView tvWord) {
    this.rootView = rootView;
    this.dot = dot;
    this.ivArrow = ivArrow;
    this.ivAudio = ivAudio;
    this.ivSelect = ivSelect;
    this.reviewWordImportantLabel = reviewWordImportantLabel;
    this.tvDefn = tvDefn;
    this.tvLabel = tvLabel;
    this.tvPron = tvPron;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens separately
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_review_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewWordBinding bind(@NonNull View rootView) {
    // Tracks the id of the latest lookup so the failure message can name the view that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.review_word_important_label;
      // The include's root is first fetched as a plain View and null-checked like the other views
      // before it is wrapped.
      View reviewWordImportantLabel = ViewBindings.findChildViewById(rootView, id);
      if (reviewWordImportantLabel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside the included layout
      // surfaces ahead of any missing tv_defn or later view.
      BizReadingLayoutWsImportantRootBinding binding_reviewWordImportantLabel = BizReadingLayoutWsImportantRootBinding.bind(reviewWordImportantLabel);

      id = ViewIds.tv_defn;
      ShadingTextview tvDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefn == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      // The view found at tv_label is wrapped the same way as in ItemVocabularyListBinding, with
      // the same binding type for the included layout.
      BizReadingLayoutCoreWordsBinding binding_tvLabel = BizReadingLayoutCoreWordsBinding.bind(tvLabel);

      id = ViewIds.tv_pron;
      AppCompatTextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      id = ViewIds.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemReviewWordBinding((ConstraintLayout) rootView, dot, ivArrow, ivAudio,
          ivSelect, binding_reviewWordImportantLabel, tvDefn, binding_tvLabel, tvPron, tvWord);
    }
    // Reached only after a break, and the name comes from whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
