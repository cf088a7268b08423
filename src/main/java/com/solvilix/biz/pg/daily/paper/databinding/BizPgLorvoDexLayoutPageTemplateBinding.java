/*
 * Gives typed access to a page-template view tree whose root is a FrameLayout, holding fifteen
 * child views found by id plus the root itself. Callers either call inflate, which inflates the
 * layout and then hands it to bind, or call bind directly on a tree they already hold. bind
 * resolves every child before it builds anything, so a returned object always has all fields set.
 * If any child is missing, bind throws instead, naming the first id it could not find. Every field
 * is final, so the references stay fixed once bind returns.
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
import androidx.cardview.widget.CardView;

import com.solvilix.biz.base.cview.PrettyShapeImageView;
import com.solvilix.biz.ws.WordSelectionView;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutPageTemplateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView layoutImportExpress;

  @NonNull
  public final LinearLayout layoutTeacherTip;

  @NonNull
  public final CardView layoutTemplateSentence;

  /**
   * This view is not looked up by id: bind stores the root view itself here, so it is the object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout pageTranslationLayout;

  @NonNull
  public final PrettyShapeImageView teacherTipPic;

  @NonNull
  public final TextView teacherTipText;

  @NonNull
  public final LinearLayout templateSentenceContainer;

  @NonNull
  public final TextView templateSentenceTitle;

  @NonNull
  public final Button translationBtnQuestionNext;

  @NonNull
  public final ImageView translationIvSentenceAudio;

  @NonNull
  public final LinearLayout translationLayout;

  @NonNull
  public final WordSelectionView translationTvExpression;

  @NonNull
  public final TextView translationTvLabelExpression;

  @NonNull
  public final TextView translationTvSentenceCn;

  @NonNull
  public final WordSelectionView translationTvSentenceEn;

  @NonNull
  public final TextView tvBtnQuestionNext;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor only stores the references.
   */
  private BizPgLorvoDexLayoutPageTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull CardView layoutImportExpress, @NonNull LinearLayout layoutTeacherTip,
      @NonNull CardView layoutTemplateSentence, @NonNull FrameLayout pageTranslationLayout,
      @NonNull PrettyShapeImageView teacherTipPic, @NonNull TextView teacherTipText,
      @NonNull LinearLayout templateSentenceContainer, @NonNull TextView templateSentenceTitle,
      @NonNull Button translationBtnQuestionNext, @NonNull ImageView translationIvSentenceAudio,
      @NonNull LinearLayout translationLayout, @NonNull WordSelectionView translationTvExpression,
      @NonNull TextView translationTvLabelExpression, @NonNull TextView translationTvSentenceCn,
      @NonNull WordSelectionView translationTvSentenceEn, @NonNull TextView tvBtnQuestionNext) {
    this.rootView = rootView;
    this.layoutImportExpress = layoutImportExpress;
    this.layoutTeacherTip = layoutTeacherTip;
    this.layoutTemplateSentence = layoutTemplateSentence;
    this.pageTranslationLayout = pageTranslationLayout;
    this.teacherTipPic = teacherTipPic;
    this.teacherTipText = teacherTipText;
    this.templateSentenceContainer = templateSentenceContainer;
    this.templateSentenceTitle = templateSentenceTitle;
    this.translationBtnQuestionNext = translationBtnQuestionNext;
    this.translationIvSentenceAudio = translationIvSentenceAudio;
    this.translationLayout = translationLayout;
    this.translationTvExpression = translationTvExpression;
    this.translationTvLabelExpression = translationTvLabelExpression;
    this.translationTvSentenceCn = translationTvSentenceCn;
    this.translationTvSentenceEn = translationTvSentenceEn;
    this.tvBtnQuestionNext = tvBtnQuestionNext;
  }

  /**
   * Returns the top of the tree, for callers that need the whole layout, for example to add it to
   * a container; it is identical to pageTranslationLayout.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and the root's layout attributes are
   * not resolved against any container.
   */
  @NonNull
  public static BizPgLorvoDexLayoutPageTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself when attachToParent is
   * true; a non-null parent still lets the inflater build layout params for the root. parent must
   * be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static BizPgLorvoDexLayoutPageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts each lookup result to its declared type, so a view whose id matches but whose class
   * differs raises ClassCastException rather than the missing-view error. Lookups run in field
   * order and stop at the first null. For example, if teacher_tip_pic is absent, the block breaks
   * with id holding that id, and the later views are never checked.
   */
  @NonNull
  public static BizPgLorvoDexLayoutPageTemplateBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // A break out of this block is the only way to reach the error below; reaching the return
    // inside it yields a complete binding.
    missingId: {
      id = ViewIds.layout_import_express;
      CardView layoutImportExpress = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutImportExpress == null) {
        break missingId;
      }

      id = ViewIds.layout_teacher_tip;
      LinearLayout layoutTeacherTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacherTip == null) {
        break missingId;
      }

      id = ViewIds.layout_template_sentence;
      CardView layoutTemplateSentence = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplateSentence == null) {
        break missingId;
      }

      // The root is reused rather than searched for; this cast throws ClassCastException if the
      // layout's root is not a FrameLayout, but only after the three lookups above have succeeded.
      FrameLayout pageTranslationLayout = (FrameLayout) rootView;

      id = ViewIds.teacher_tip_pic;
      PrettyShapeImageView teacherTipPic =
          (PrettyShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (teacherTipPic == null) {
        break missingId;
      }

      id = ViewIds.teacher_tip_text;
      TextView teacherTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teacherTipText == null) {
        break missingId;
      }

      id = ViewIds.template_sentence_container;
      LinearLayout templateSentenceContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (templateSentenceContainer == null) {
        break missingId;
      }

      id = ViewIds.template_sentence_title;
      TextView templateSentenceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (templateSentenceTitle == null) {
        break missingId;
      }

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

      id = ViewIds.tv_btn_question_next;
      TextView tvBtnQuestionNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnQuestionNext == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutPageTemplateBinding((FrameLayout) rootView,
          layoutImportExpress, layoutTeacherTip, layoutTemplateSentence, pageTranslationLayout,
          teacherTipPic, teacherTipText, templateSentenceContainer, templateSentenceTitle,
          translationBtnQuestionNext, translationIvSentenceAudio, translationLayout,
          translationTvExpression, translationTvLabelExpression, translationTvSentenceCn,
          translationTvSentenceEn, tvBtnQuestionNext);
    }
    // Converts the numeric id into its package:type/name form, so the message shows which view the
    // layout lacks; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
