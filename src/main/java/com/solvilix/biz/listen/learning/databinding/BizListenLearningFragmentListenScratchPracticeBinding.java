/*
 * Binds the listen scratch practice layout. inflate builds the tree and hands its root to bind,
 * which fetches each required child by id in a fixed order, reuses the root as indicatorWrapper,
 * and either returns a fully filled binding or throws on the first id it cannot find. The fragment
 * then reads views such as the scratch view, the setting row and the counter texts straight from
 * the public fields. The root, and so getRoot, is always the same IndicatorWrapper as
 * indicatorWrapper.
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
import com.solvilix.biz.listen.learning.extensive.practice.widget.ScratchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningFragmentListenScratchPracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  /**
   * Points at the root itself, so it and getRoot return one object.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivGreat;

  @NonNull
  public final ImageView ivKnow;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  /**
   * Typed as a plain View, so bind only checks that something exists under this id, whatever its
   * class.
   */
  @NonNull
  public final View repeatCountSplit;

  /**
   * scratch and scrollView are separate lookups with separate ids; a missing scratch view is
   * reported before the scroll view is even looked up.
   */
  @NonNull
  public final ScratchView scratch;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingWrapper;

  @NonNull
  public final TextView tvRepeatCount;

  @NonNull
  public final TextView tvSpeedRate;

  @NonNull
  public final TextView tvTranslate;

  private BizListenLearningFragmentListenScratchPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivGreat, @NonNull ImageView ivKnow, @NonNull ImageView ivScore,
      @NonNull ProgressIndicator progressIndicator, @NonNull View repeatCountSplit,
      @NonNull ScratchView scratch, @NonNull ScrollView scrollView,
      @NonNull LinearLayout settingWrapper, @NonNull TextView tvRepeatCount,
      @NonNull TextView tvSpeedRate, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.indicatorWrapper = indicatorWrapper;
    this.ivGreat = ivGreat;
    this.ivKnow = ivKnow;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.repeatCountSplit = repeatCountSplit;
    this.scratch = scratch;
    this.scrollView = scrollView;
    this.settingWrapper = settingWrapper;
    this.tvRepeatCount = tvRepeatCount;
    this.tvSpeedRate = tvSpeedRate;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentListenScratchPracticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller owns adding the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentListenScratchPracticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params, while the real attach is
    // the explicit addView. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_listen_scratch_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required id fails the same way
    // whether it was inflated here or elsewhere.
    return bind(root);
  }

  @NonNull
  public static BizListenLearningFragmentListenScratchPracticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block is the only way out to the error path: every failed lookup breaks with id
    // set to the view being looked for. Example: if cb_like exists but iv_great does not, id
    // equals ResourceIds.iv_great at the break, and the message names it.
    missingId: {
      id = ResourceIds.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      // Done right after cbLike, so a root that is not an IndicatorWrapper throws
      // ClassCastException before any later lookups run.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ResourceIds.iv_great;
      ImageView ivGreat = ViewBindings.findChildViewById(rootView, id);
      if (ivGreat == null) {
        break missingId;
      }

      id = ResourceIds.iv_know;
      ImageView ivKnow = ViewBindings.findChildViewById(rootView, id);
      if (ivKnow == null) {
        break missingId;
      }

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

      id = ResourceIds.repeat_count_split;
      // Found under repeat_count_split and kept as a View, so any view class under that id passes.
      View repeatCountSplit = ViewBindings.findChildViewById(rootView, id);
      if (repeatCountSplit == null) {
        break missingId;
      }

      id = ResourceIds.scratch;
      ScratchView scratch = ViewBindings.findChildViewById(rootView, id);
      if (scratch == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.setting_wrapper;
      LinearLayout settingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingWrapper == null) {
        break missingId;
      }

      id = ResourceIds.tv_repeat_count;
      TextView tvRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_speed_rate;
      TextView tvSpeedRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedRate == null) {
        break missingId;
      }

      id = ResourceIds.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // indicatorWrapper and the cast root are the same object, passed twice so both fields point
      // to it.
      return new BizListenLearningFragmentListenScratchPracticeBinding((IndicatorWrapper) rootView,
          cbLike, indicatorWrapper, ivGreat, ivKnow, ivScore, progressIndicator, repeatCountSplit,
          scratch, scrollView, settingWrapper, tvRepeatCount, tvSpeedRate, tvTranslate);
    }
    // Runs only after a break; getResourceName expands the stored id to its full
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
