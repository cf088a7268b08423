/*
 * Wraps an inflated sentence row whose root is a RelativeLayout and holds direct references to its
 * six child views, so callers read fields instead of repeating id lookups. Either inflate builds
 * the row from its layout resource and hands it to bind, or a caller passes an existing row
 * straight to bind. bind resolves every child before the constructor runs, so a returned binding
 * has each child field set, and a missing child ends construction with an exception naming that
 * id.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyTrainSentenceSummyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icon;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final TextView sentenceCn;

  @NonNull
  public final TextView sentenceEn;

  @NonNull
  public final TextView title;

  private ItemGrammyTrainSentenceSummyBinding(@NonNull RelativeLayout rootView, @NonNull View icon,
      @NonNull View line, @NonNull ImageView playAudio, @NonNull TextView sentenceCn,
      @NonNull TextView sentenceEn, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.line = line;
    this.playAudio = playAudio;
    this.sentenceCn = sentenceCn;
    this.sentenceEn = sentenceEn;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public RelativeLayout getTypedRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a RelativeLayout whose subtree holds all six ids; the cast on
   * return throws ClassCastException otherwise.
   */
  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on break the variable names exactly the view
    // that failed. Checks run in field order: if line and title are both absent, the break comes
    // at line and only line is reported.
    missingId: {
      id = ViewIds.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.play_audio;
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = ViewIds.sentence_cn;
      TextView sentenceCn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceCn == null) {
        break missingId;
      }

      id = ViewIds.sentence_en;
      TextView sentenceEn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceEn == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemGrammyTrainSentenceSummyBinding((RelativeLayout) rootView, icon, line,
          playAudio, sentenceCn, sentenceEn, title);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.item_grammy_train_sentence_summy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
