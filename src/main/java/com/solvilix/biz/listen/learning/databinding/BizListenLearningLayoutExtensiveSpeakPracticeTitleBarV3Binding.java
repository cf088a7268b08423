/*
 * Binds the V3 speak-practice title bar, a ConstraintLayout with a card, cover, title, mode texts,
 * progress widgets, an animation view and a nested statistics layout. Either inflate overload
 * inflates the layout and then calls bind; bind can also be called on a tree that is already
 * inflated. bind checks fifteen child ids in a fixed order and casts each found view to its field
 * type. For container_statistics it delegates to the statistics binding's bind. Only when every
 * step succeeds does it build the binding; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressBar;
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressText;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so a view of any type is accepted under the card id.
   */
  @NonNull
  public final View card;

  /**
   * A plain FrameLayout here, unlike the V2 title bar, where container_mode is wrapped in a nested
   * binding.
   */
  @NonNull
  public final FrameLayout containerMode;

  /**
   * Wraps the container_statistics child, which must itself be a LinearLayout holding
   * sentence_count, speed, time and word_count, because the nested bind requires all four.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding containerStatistics;

  /**
   * This ImageView is the imported cview class, not android.widget.ImageView, so the cast in bind
   * needs a view of that class.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView modeRepeat;

  @NonNull
  public final TextView modeSpeak;

  @NonNull
  public final AppCompatImageView prefect5x;

  /**
   * SpeakProgressText and SpeakProgressBar are separate widgets bound from two ids, progress and
   * progress_bar.
   */
  @NonNull
  public final SpeakProgressText progress;

  @NonNull
  public final SpeakProgressBar progressBar;

  @NonNull
  public final TextView switchOpenTranslate;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView togglePad;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding(
      @NonNull ConstraintLayout rootView, @NonNull View card, @NonNull FrameLayout containerMode,
      @NonNull BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding containerStatistics,
      @NonNull ImageView cover, @NonNull TextView duration, @NonNull AppCompatImageView ivSetting,
      @NonNull LottieAnimationView lottie, @NonNull TextView modeRepeat,
      @NonNull TextView modeSpeak, @NonNull AppCompatImageView prefect5x,
      @NonNull SpeakProgressText progress, @NonNull SpeakProgressBar progressBar,
      @NonNull TextView switchOpenTranslate, @NonNull TextView title,
      @NonNull AppCompatImageView togglePad) {
    this.rootView = rootView;
    this.card = card;
    this.containerMode = containerMode;
    this.containerStatistics = containerStatistics;
    this.cover = cover;
    this.duration = duration;
    this.ivSetting = ivSetting;
    this.lottie = lottie;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
    this.prefect5x = prefect5x;
    this.progress = progress;
    this.progressBar = progressBar;
    this.switchOpenTranslate = switchOpenTranslate;
    this.title = title;
    this.togglePad = togglePad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root without attaching it;
   * addView then attaches it when asked, which needs parent to be non-null.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_speak_practice_title_bar_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked example: if cover is present but duration is missing, id holds duration at the break,
   * and neither iv_setting nor any later id is looked up.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.container_mode;
      FrameLayout containerMode = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMode == null) {
        break missingId;
      }

      id = ResourceIds.container_statistics;
      View containerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (containerStatistics == null) {
        break missingId;
      }
      // A NullPointerException from the nested bind, for example when the statistics child lacks
      // word_count, propagates from here with the nested id's name. In that case cover and all
      // later ids are never checked.
      BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding binding_containerStatistics = BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding.bind(containerStatistics);

      id = ResourceIds.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.iv_setting;
      AppCompatImageView ivSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = ResourceIds.lottie;
      LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ResourceIds.mode_repeat;
      TextView modeRepeat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modeRepeat == null) {
        break missingId;
      }

      id = ResourceIds.mode_speak;
      TextView modeSpeak = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modeSpeak == null) {
        break missingId;
      }

      id = ResourceIds.prefect_5x;
      AppCompatImageView prefect5x = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (prefect5x == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      // If the view under progress has another type, this cast throws ClassCastException, not the
      // missing-view error.
      SpeakProgressText progress = (SpeakProgressText) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      SpeakProgressBar progressBar = (SpeakProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.switch_open_translate;
      TextView switchOpenTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchOpenTranslate == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.toggle_pad;
      AppCompatImageView togglePad = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (togglePad == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type fails only after every child was found.
      return new BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding((ConstraintLayout) rootView,
          card, containerMode, binding_containerStatistics, cover, duration, ivSetting, lottie,
          modeRepeat, modeSpeak, prefect5x, progress, progressBar, switchOpenTranslate, title,
          togglePad);
    }
    // Reached only by a break; it converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
