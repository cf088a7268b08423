/*
 * Binds the single-select exercise item layout, whose root is a ConstraintLayout, to thirteen
 * required child views. These include four WordSelectionView options, a RadioGroup, a Barrier, a
 * SeeMoreView and several text views. The inflate overloads inflate the layout and pass it to
 * bind. bind looks up every child by ID in one fixed order and builds the binding only after all
 * thirteen are found. If any child is absent, bind throws a NullPointerException naming the first
 * missing ID, so a returned instance never holds a null field.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.listen.learning.common.cview.WordSelectionView;
import com.solvilix.biz.listen.learning.extensive.review.widget.SeeMoreView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningItemExtensiveDoExerciseSingleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WordSelectionView btnSelectA;

  @NonNull
  public final WordSelectionView btnSelectB;

  @NonNull
  public final WordSelectionView btnSelectC;

  @NonNull
  public final WordSelectionView btnSelectD;

  @NonNull
  public final LinearLayout llQuestionAnalysis;

  @NonNull
  public final SeeMoreView questionAnalysisContent;

  @NonNull
  public final RadioGroup singleRg;

  @NonNull
  public final TextView title;

  /**
   * A Barrier is looked up and required like any other child, so the layout must contain it under
   * top_barrier.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView tvAnalysisTitle;

  @NonNull
  public final TextView tvGotoVip;

  @NonNull
  public final WordSelectionView tvQuestion;

  @NonNull
  public final TextView tvWatchQuestion;

  /**
   * Parameter order matches the order of the lookups in bind and of the arguments at the
   * construction call; adding or removing a view means editing all three together.
   */
  private BizListenLearningItemExtensiveDoExerciseSingleSelectBinding(
      @NonNull ConstraintLayout rootView, @NonNull WordSelectionView btnSelectA,
      @NonNull WordSelectionView btnSelectB, @NonNull WordSelectionView btnSelectC,
      @NonNull WordSelectionView btnSelectD, @NonNull LinearLayout llQuestionAnalysis,
      @NonNull SeeMoreView questionAnalysisContent, @NonNull RadioGroup singleRg,
      @NonNull TextView title, @NonNull Barrier topBarrier, @NonNull TextView tvAnalysisTitle,
      @NonNull TextView tvGotoVip, @NonNull WordSelectionView tvQuestion,
      @NonNull TextView tvWatchQuestion) {
    this.rootView = rootView;
    this.btnSelectA = btnSelectA;
    this.btnSelectB = btnSelectB;
    this.btnSelectC = btnSelectC;
    this.btnSelectD = btnSelectD;
    this.llQuestionAnalysis = llQuestionAnalysis;
    this.questionAnalysisContent = questionAnalysisContent;
    this.singleRg = singleRg;
    this.title = title;
    this.topBarrier = topBarrier;
    this.tvAnalysisTitle = tvAnalysisTitle;
    this.tvGotoVip = tvGotoVip;
    this.tvQuestion = tvQuestion;
    this.tvWatchQuestion = tvWatchQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseSingleSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseSingleSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params; the view is attached by
    // hand afterwards. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_do_exercise_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveDoExerciseSingleSelectBinding bind(
      @NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block with id set to the ID just tried. For example,
    // if btn_selectA and btn_selectB are present but btn_selectC is not, the lookups stop there.
    // The remaining ten IDs are never queried, and the error names btn_selectC.
    missingId: {
      id = ResourceIds.btn_selectA;
      WordSelectionView btnSelectA = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectA == null) {
        break missingId;
      }

      id = ResourceIds.btn_selectB;
      WordSelectionView btnSelectB = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectB == null) {
        break missingId;
      }

      id = ResourceIds.btn_selectC;
      WordSelectionView btnSelectC = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectC == null) {
        break missingId;
      }

      id = ResourceIds.btn_selectD;
      WordSelectionView btnSelectD = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectD == null) {
        break missingId;
      }

      // The analysis container and its SeeMoreView content are both required; the layout must
      // declare each of them, and bind does not check whether one sits inside the other.
      id = ResourceIds.ll_question_analysis;
      LinearLayout llQuestionAnalysis = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llQuestionAnalysis == null) {
        break missingId;
      }

      id = ResourceIds.question_analysis_content;
      SeeMoreView questionAnalysisContent = (SeeMoreView) ViewBindings.findChildViewById(rootView, id);
      if (questionAnalysisContent == null) {
        break missingId;
      }

      // The four options and the RadioGroup are separate lookups, and bind does not check how they
      // are nested.
      id = ResourceIds.single_rg;
      RadioGroup singleRg = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (singleRg == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.top_barrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ResourceIds.tv_analysis_title;
      TextView tvAnalysisTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_goto_vip;
      TextView tvGotoVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGotoVip == null) {
        break missingId;
      }

      // tvQuestion is typed as a WordSelectionView, not a TextView, so the view under tv_question
      // must be that class or the cast throws ClassCastException.
      id = ResourceIds.tv_question;
      WordSelectionView tvQuestion = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = ResourceIds.tv_watch_question;
      TextView tvWatchQuestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchQuestion == null) {
        break missingId;
      }

      // The root view is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of reaching the missing-view path.
      return new BizListenLearningItemExtensiveDoExerciseSingleSelectBinding(
          (ConstraintLayout) rootView, btnSelectA, btnSelectB, btnSelectC, btnSelectD,
          llQuestionAnalysis, questionAnalysisContent, singleRg, title, topBarrier, tvAnalysisTitle,
          tvGotoVip, tvQuestion, tvWatchQuestion);
    }
    // Reached only through a break, when id names the first absent view. getResourceName turns the
    // int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
