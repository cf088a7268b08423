/*
 * Gives typed access to a translation-page view tree whose root is a FrameLayout, with ten child
 * views found by id plus the root. inflate inflates the layout and passes it to bind. bind checks
 * every child before calling the private constructor, so a returned object never holds a null
 * field. Most of these ids also appear in the page-template binding. This layout additionally
 * requires the synonym label and synonym views, and it has no teacher-tip or template-sentence
 * views.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.WordSelectionView;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutPageTranslationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pageTranslationLayout;

  @NonNull
  public final Button translationBtnQuestionNext;

  @NonNull
  public final ImageView translationIvSentenceAudio;

  @NonNull
  public final LinearLayout translationLayout;

  @NonNull
  public final LinearLayout translationLayoutSynonymLabel;

  @NonNull
  public final WordSelectionView translationTvExpression;

  @NonNull
  public final TextView translationTvLabelExpression;

  @NonNull
  public final TextView translationTvLabelSynonym;

  @NonNull
  public final TextView translationTvSentenceCn;

  @NonNull
  public final WordSelectionView translationTvSentenceEn;

  @NonNull
  public final WordSelectionView translationTvSynonym;

  /**
   * Private; only bind calls it, once every view has been found.
   */
  private BizPgLorvoDexLayoutPageTranslationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pageTranslationLayout, @NonNull Button translationBtnQuestionNext,
      @NonNull ImageView translationIvSentenceAudio, @NonNull LinearLayout translationLayout,
      @NonNull LinearLayout translationLayoutSynonymLabel,
      @NonNull WordSelectionView translationTvExpression,
      @NonNull TextView translationTvLabelExpression, @NonNull TextView translationTvLabelSynonym,
      @NonNull TextView translationTvSentenceCn,
      @NonNull WordSelectionView translationTvSentenceEn,
      @NonNull WordSelectionView translationTvSynonym) {
    this.rootView = rootView;
    this.pageTranslationLayout = pageTranslationLayout;
    this.translationBtnQuestionNext = translationBtnQuestionNext;
    this.translationIvSentenceAudio = translationIvSentenceAudio;
    this.translationLayout = translationLayout;
    this.translationLayoutSynonymLabel = translationLayoutSynonymLabel;
    this.translationTvExpression = translationTvExpression;
    this.translationTvLabelExpression = translationTvLabelExpression;
    this.translationTvLabelSynonym = translationTvLabelSynonym;
    this.translationTvSentenceCn = translationTvSentenceCn;
    this.translationTvSentenceEn = translationTvSentenceEn;
    this.translationTvSynonym = translationTvSynonym;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageTranslationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageTranslationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageTranslationBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // The root serves as this field directly, with no id lookup.
      FrameLayout pageTranslationLayout = (FrameLayout) rootView;

      id = ViewIds.translation_btn_question_next;
      Button translationBtnQuestionNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (translationBtnQuestionNext == null) {
        break missingId;
      }

      id = ViewIds.translation_iv_sentence_audio;
      ImageView translationIvSentenceAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (translationIvSentenceAudio == null) {
        break missingId;
      }

      id = ViewIds.translation_layout;
      LinearLayout translationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translationLayout == null) {
        break missingId;
      }

      id = ViewIds.translation_layout_synonym_label;
      LinearLayout translationLayoutSynonymLabel =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translationLayoutSynonymLabel == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_expression;
      WordSelectionView translationTvExpression =
          (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvExpression == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_label_expression;
      TextView translationTvLabelExpression = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvLabelExpression == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_label_synonym;
      TextView translationTvLabelSynonym = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvLabelSynonym == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_sentence_cn;
      TextView translationTvSentenceCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvSentenceCn == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_sentence_en;
      WordSelectionView translationTvSentenceEn =
          (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvSentenceEn == null) {
        break missingId;
      }

      id = ViewIds.translation_tv_synonym;
      WordSelectionView translationTvSynonym =
          (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (translationTvSynonym == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutPageTranslationBinding((FrameLayout) rootView,
          pageTranslationLayout, translationBtnQuestionNext, translationIvSentenceAudio,
          translationLayout, translationLayoutSynonymLabel, translationTvExpression,
          translationTvLabelExpression, translationTvLabelSynonym, translationTvSentenceCn,
          translationTvSentenceEn, translationTvSynonym);
    }
    // Reached only through a break; turns the numeric id into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
