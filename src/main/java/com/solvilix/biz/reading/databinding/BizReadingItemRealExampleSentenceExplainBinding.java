/*
 * Binds the real-example-sentence explain item, a ConstraintLayout root with an audio image, three
 * text views and two plain views, to typed fields. inflate builds the layout and passes its root
 * to bind, while bind alone can wrap a root created elsewhere. bind checks the six children in the
 * order iv_audio, tv_explain_cn, tv_explain_en, tv_explain_source, view_empty, view_line and
 * throws on the first missing one. No instance therefore exists with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingItemRealExampleSentenceExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatTextView tvExplainCn;

  @NonNull
  public final AppCompatTextView tvExplainEn;

  @NonNull
  public final AppCompatTextView tvExplainSource;

  /**
   * viewEmpty and viewLine are held as plain View, so any view class under those ids is accepted;
   * only the more specifically typed fields can fail with ClassCastException in bind.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewLine;

  private BizReadingItemRealExampleSentenceExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull AppCompatTextView tvExplainCn,
      @NonNull AppCompatTextView tvExplainEn, @NonNull AppCompatTextView tvExplainSource,
      @NonNull View viewEmpty, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvExplainCn = tvExplainCn;
    this.tvExplainEn = tvExplainEn;
    this.tvExplainSource = tvExplainSource;
    this.viewEmpty = viewEmpty;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the return value the inflated root; parent, when given, only
    // shapes its layout params, and attaching is done separately.
    View root = inflater.inflate(LayoutIds.biz_reading_item_real_example_sentence_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to that child's id, so the error below names it: if only
    // view_line is absent, the first five lookups pass and the message names view_line.
    missingId: {
      id = IdRes.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = IdRes.tv_explain_cn;
      AppCompatTextView tvExplainCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainCn == null) {
        break missingId;
      }

      id = IdRes.tv_explain_en;
      AppCompatTextView tvExplainEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainEn == null) {
        break missingId;
      }

      id = IdRes.tv_explain_source;
      AppCompatTextView tvExplainSource = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainSource == null) {
        break missingId;
      }

      id = IdRes.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = IdRes.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null; the root cast to ConstraintLayout
      // happens here, last.
      return new BizReadingItemRealExampleSentenceExplainBinding((ConstraintLayout) rootView,
          ivAudio, tvExplainCn, tvExplainEn, tvExplainSource, viewEmpty, viewLine);
    }
    // Converts the stored numeric id to its resource name for the message; absence is signalled
    // with a plain NullPointerException, not a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
