/*
 * Binds the listen choice practice layout: inflate builds the view tree and passes its root to
 * bind, or a caller binds a root it already holds. bind looks up every required child in a fixed
 * order, takes the root itself as indicatorWrapper, and only builds the object when all lookups
 * succeed. The first missing view stops the lookups and becomes a NullPointerException naming that
 * id. The result keeps the views for the fragment to use; getRoot and indicatorWrapper return the
 * same IndicatorWrapper.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningFragmentListenChoicePracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ScrollView choiceScrollView;

  @NonNull
  public final LinearLayout containerSetting;

  /**
   * flowAnswer and flowQuestion share the SimpleFlowLayout type but are separate views, found
   * under different ids.
   */
  @NonNull
  public final SimpleFlowLayout flowAnswer;

  @NonNull
  public final SimpleFlowLayout flowQuestion;

  /**
   * Not a child view: bind sets it to the root cast to IndicatorWrapper, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final TextView tvChoiceShow;

  @NonNull
  public final TextView tvPlayTimes;

  @NonNull
  public final TextView tvTranslation;

  private BizListenLearningFragmentListenChoicePracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull ScrollView choiceScrollView,
      @NonNull LinearLayout containerSetting, @NonNull SimpleFlowLayout flowAnswer,
      @NonNull SimpleFlowLayout flowQuestion, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivScore, @NonNull ProgressIndicator progressIndicator,
      @NonNull TextView tvChoiceShow, @NonNull TextView tvPlayTimes,
      @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.choiceScrollView = choiceScrollView;
    this.containerSetting = containerSetting;
    this.flowAnswer = flowAnswer;
    this.flowQuestion = flowQuestion;
    this.indicatorWrapper = indicatorWrapper;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.tvChoiceShow = tvChoiceShow;
    this.tvPlayTimes = tvPlayTimes;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentListenChoicePracticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params are not built for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentListenChoicePracticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that attaching happens only through addView below. A
    // true flag with a null parent fails at that addView call.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_listen_choice_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningFragmentListenChoicePracticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the same order as the field names, alphabetical. When several views are
    // missing, only the first in this order is reported, because id holds that view's id at the
    // break.
    missingId: {
      id = ResourceIds.cb_like;
      // Each assignment also fixes the expected type: a view found under this id that is not an
      // ImageView fails with ClassCastException here, not with the missing-view message.
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = ResourceIds.choice_scroll_view;
      ScrollView choiceScrollView = ViewBindings.findChildViewById(rootView, id);
      if (choiceScrollView == null) {
        break missingId;
      }

      id = ResourceIds.container_setting;
      LinearLayout containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = ResourceIds.flow_answer;
      SimpleFlowLayout flowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flowAnswer == null) {
        break missingId;
      }

      id = ResourceIds.flow_question;
      SimpleFlowLayout flowQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flowQuestion == null) {
        break missingId;
      }

      // Casting the root instead of searching for it means the layout's root must be an
      // IndicatorWrapper. Any other root throws ClassCastException at this point, after the five
      // earlier lookups have already succeeded.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ResourceIds.iv_score;
      ImageView ivScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScore == null) {
        break missingId;
      }

      id = ResourceIds.progress_indicator;
      ProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ResourceIds.tv_choice_show;
      TextView tvChoiceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceShow == null) {
        break missingId;
      }

      id = ResourceIds.tv_play_times;
      TextView tvPlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = ResourceIds.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view, so every @NonNull field in the new object
      // is set.
      return new BizListenLearningFragmentListenChoicePracticeBinding((IndicatorWrapper) rootView,
          cbLike, choiceScrollView, containerSetting, flowAnswer, flowQuestion, indicatorWrapper,
          ivScore, progressIndicator, tvChoiceShow, tvPlayTimes, tvTranslation);
    }
    // Only runs after a break. The id is turned into its full resource name, so the message reads
    // like the prefix followed by package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
