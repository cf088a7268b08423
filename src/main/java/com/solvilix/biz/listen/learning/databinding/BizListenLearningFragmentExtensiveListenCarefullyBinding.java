/*
 * Wraps the inflated extensive-listen-carefully layout in one object that exposes its root
 * LinearLayout and every required child as final fields. Callers either inflate the layout through
 * one of the two inflate methods or pass an existing view tree to bind, and both paths end in
 * bind. bind looks up each child by id in a fixed order and turns two of them into nested
 * bindings. It builds the holder only after every lookup has succeeded, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningFragmentExtensiveListenCarefullyBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind; getRoot returns it so callers can attach or show the whole
   * layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a View but the binding of an included layout, made by running that binding's own bind on
   * the child found under bottom_buttons_container; its views are reached through this object.
   */
  @NonNull
  public final BizListenLearningLayoutListenPracticeStartBinding bottomButtonsContainer;

  /**
   * Also a nested binding, built from the child under card_statistics, so a missing view inside
   * that included layout makes this class's bind fail as well.
   */
  @NonNull
  public final BizListenLearningLayoutListenHomeStatisticsBinding cardStatistics;

  /**
   * Typed as the ui cview ImageView rather than android.widget.ImageView, so the view under
   * iv_banner must be of that type or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivChoicePractice;

  @NonNull
  public final AppCompatImageView ivChoicePracticeChoose;

  @NonNull
  public final AppCompatImageView ivListenPractice;

  @NonNull
  public final AppCompatImageView ivListenPracticeChoose;

  @NonNull
  public final AppCompatImageView ivSpellPractice;

  @NonNull
  public final AppCompatImageView ivSpellPracticeChoose;

  @NonNull
  public final ConstraintLayout modeChoice;

  @NonNull
  public final ConstraintLayout modeScratch;

  @NonNull
  public final ConstraintLayout modeSpell;

  @NonNull
  public final TextView tvChoicePractice;

  @NonNull
  public final TextView tvChooseLearnMode;

  @NonNull
  public final TextView tvFollowSpeakContent;

  @NonNull
  public final TextView tvGotoCourse;

  @NonNull
  public final TextView tvListenPractice;

  @NonNull
  public final TextView tvListenPracticeTip;

  @NonNull
  public final TextView tvRepeatFollowSpeakContent;

  @NonNull
  public final TextView tvRepeatFollowSpeakTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null; the fields are final and never change afterwards.
   */
  private BizListenLearningFragmentExtensiveListenCarefullyBinding(
      @NonNull LinearLayout rootView,
      @NonNull BizListenLearningLayoutListenPracticeStartBinding bottomButtonsContainer,
      @NonNull BizListenLearningLayoutListenHomeStatisticsBinding cardStatistics,
      @NonNull ImageView ivBanner, @NonNull AppCompatImageView ivChoicePractice,
      @NonNull AppCompatImageView ivChoicePracticeChoose,
      @NonNull AppCompatImageView ivListenPractice,
      @NonNull AppCompatImageView ivListenPracticeChoose,
      @NonNull AppCompatImageView ivSpellPractice,
      @NonNull AppCompatImageView ivSpellPracticeChoose, @NonNull ConstraintLayout modeChoice,
      @NonNull ConstraintLayout modeScratch, @NonNull ConstraintLayout modeSpell,
      @NonNull TextView tvChoicePractice, @NonNull TextView tvChooseLearnMode,
      @NonNull TextView tvFollowSpeakContent, @NonNull TextView tvGotoCourse,
      @NonNull TextView tvListenPractice, @NonNull TextView tvListenPracticeTip,
      @NonNull TextView tvRepeatFollowSpeakContent, @NonNull TextView tvRepeatFollowSpeakTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.cardStatistics = cardStatistics;
    this.ivBanner = ivBanner;
    this.ivChoicePractice = ivChoicePractice;
    this.ivChoicePracticeChoose = ivChoicePracticeChoose;
    this.ivListenPractice = ivListenPractice;
    this.ivListenPracticeChoose = ivListenPracticeChoose;
    this.ivSpellPractice = ivSpellPractice;
    this.ivSpellPracticeChoose = ivSpellPracticeChoose;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
    this.tvChoicePractice = tvChoicePractice;
    this.tvChooseLearnMode = tvChooseLearnMode;
    this.tvFollowSpeakContent = tvFollowSpeakContent;
    this.tvGotoCourse = tvGotoCourse;
    this.tvListenPractice = tvListenPractice;
    this.tvListenPracticeTip = tvListenPracticeTip;
    this.tvRepeatFollowSpeakContent = tvRepeatFollowSpeakContent;
    this.tvRepeatFollowSpeakTitle = tvRepeatFollowSpeakTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree gets no parent layout params and stays
   * detached for the caller to add.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveListenCarefullyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view itself afterwards; the parent is
   * still passed so the inflater can build layout params for the root. When attachToParent is
   * true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveListenCarefullyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_extensive_listen_carefully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and packs them into a new holder; rootView must be a
   * LinearLayout, because it is cast to one when the holder is built.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveListenCarefullyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // code, and id keeps the value of the lookup that failed.
    missingId: {
      // id is set before each lookup, so on a break it names exactly the view that was not found.
      // Checks run from top to bottom, so only the first absent view is reported even when several
      // are missing.
      id = ResourceIds.bottom_buttons_container;
      View bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included layout and throws its own
      // exception if something there is missing, before any later id here is checked.
      BizListenLearningLayoutListenPracticeStartBinding viewBottomButtonsContainer = BizListenLearningLayoutListenPracticeStartBinding.bind(bottomButtonsContainer);

      id = ResourceIds.card_statistics;
      View cardStatistics = ViewBindings.findChildViewById(rootView, id);
      if (cardStatistics == null) {
        break missingId;
      }
      BizListenLearningLayoutListenHomeStatisticsBinding viewCardStatistics = BizListenLearningLayoutListenHomeStatisticsBinding.bind(cardStatistics);

      id = ResourceIds.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = ResourceIds.iv_choice_practice;
      AppCompatImageView ivChoicePractice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePractice == null) {
        break missingId;
      }

      id = ResourceIds.iv_choice_practice_choose;
      AppCompatImageView ivChoicePracticeChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePracticeChoose == null) {
        break missingId;
      }

      id = ResourceIds.iv_listen_practice;
      AppCompatImageView ivListenPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivListenPractice == null) {
        break missingId;
      }

      id = ResourceIds.iv_listen_practice_choose;
      AppCompatImageView ivListenPracticeChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivListenPracticeChoose == null) {
        break missingId;
      }

      id = ResourceIds.iv_spell_practice;
      AppCompatImageView ivSpellPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPractice == null) {
        break missingId;
      }

      id = ResourceIds.iv_spell_practice_choose;
      AppCompatImageView ivSpellPracticeChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPracticeChoose == null) {
        break missingId;
      }

      id = ResourceIds.mode_choice;
      ConstraintLayout modeChoice = ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = ResourceIds.mode_scratch;
      ConstraintLayout modeScratch = ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = ResourceIds.mode_spell;
      ConstraintLayout modeSpell = ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      id = ResourceIds.tv_choice_practice;
      TextView tvChoicePractice = ViewBindings.findChildViewById(rootView, id);
      if (tvChoicePractice == null) {
        break missingId;
      }

      id = ResourceIds.tv_choose_learn_mode;
      TextView tvChooseLearnMode = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLearnMode == null) {
        break missingId;
      }

      id = ResourceIds.tv_follow_speak_content;
      TextView tvFollowSpeakContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSpeakContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_goto_course;
      TextView tvGotoCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoCourse == null) {
        break missingId;
      }

      id = ResourceIds.tv_listen_practice;
      TextView tvListenPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPractice == null) {
        break missingId;
      }

      id = ResourceIds.tv_listen_practice_tip;
      TextView tvListenPracticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPracticeTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_repeat_follow_speak_content;
      TextView tvRepeatFollowSpeakContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_repeat_follow_speak_title;
      TextView tvRepeatFollowSpeakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the constructor gets the nested
      // bindings, not the raw container views.
      return new BizListenLearningFragmentExtensiveListenCarefullyBinding((LinearLayout) rootView,
          viewBottomButtonsContainer, viewCardStatistics, ivBanner, ivChoicePractice,
          ivChoicePracticeChoose, ivListenPractice, ivListenPracticeChoose, ivSpellPractice,
          ivSpellPracticeChoose, modeChoice, modeScratch, modeSpell, tvChoicePractice,
          tvChooseLearnMode, tvFollowSpeakContent, tvGotoCourse, tvListenPractice,
          tvListenPracticeTip, tvRepeatFollowSpeakContent, tvRepeatFollowSpeakTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry. For
    // example, if only tv_title is absent, id still holds ResourceIds.tv_title and the message
    // ends with that name. This call itself throws Resources.NotFoundException for an id the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
