/*
 * Gives typed access to the views of the listen spell practice layout. inflate creates the tree
 * and passes its root to bind; bind resolves each required child by id in the order of the field
 * names and builds the binding only when all are present. The first missing id ends the search and
 * is thrown as a NullPointerException with its resource name. The root is an IndicatorWrapper and
 * doubles as indicatorWrapper, so the fragment can reach it through either that field or getRoot.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.learning.common.cview.JustifyFlowLayout;
import com.solvilix.biz.listen.learning.common.cview.WordSelectionView;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningFragmentListenSpellPracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  /**
   * ResourceIds.container is also used by other layouts, where it may hold another view class. In
   * this layout bind takes the view under that id as a FrameLayout, so a view of another type
   * there fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout containerSetting;

  @NonNull
  public final JustifyFlowLayout flowLayout;

  /**
   * The root itself, not a child; identical to what getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final ImageView showIndicate;

  @NonNull
  public final ScrollView spellScroll;

  /**
   * Typed as WordSelectionView, so callers use that class's API through this field.
   */
  @NonNull
  public final WordSelectionView tvContent;

  @NonNull
  public final TextView tvPlayTimes;

  @NonNull
  public final TextView tvSpellRate;

  @NonNull
  public final TextView tvTranslate;

  private BizListenLearningFragmentListenSpellPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull FrameLayout container,
      @NonNull LinearLayout containerSetting, @NonNull JustifyFlowLayout flowLayout,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull ImageView ivScore,
      @NonNull ProgressIndicator progressIndicator, @NonNull ImageView showIndicate,
      @NonNull ScrollView spellScroll, @NonNull WordSelectionView tvContent,
      @NonNull TextView tvPlayTimes, @NonNull TextView tvSpellRate, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.container = container;
    this.containerSetting = containerSetting;
    this.flowLayout = flowLayout;
    this.indicatorWrapper = indicatorWrapper;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.showIndicate = showIndicate;
    this.spellScroll = spellScroll;
    this.tvContent = tvContent;
    this.tvPlayTimes = tvPlayTimes;
    this.tvSpellRate = tvSpellRate;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentListenSpellPracticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentListenSpellPracticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching is done solely by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_listen_spell_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split so bind can also be used on a root inflated elsewhere, with
    // the same checks.
    return bind(root);
  }

  @NonNull
  public static BizListenLearningFragmentListenSpellPracticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every step writes its id before testing the result, so the break carries the id of the first
    // missing view. For example, with cb_like and container present but container_setting absent,
    // id is ResourceIds.container_setting and later views are never looked up.
    missingId: {
      id = ResourceIds.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.container_setting;
      LinearLayout containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = ResourceIds.flow_layout;
      JustifyFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // The root must be an IndicatorWrapper; otherwise this cast throws ClassCastException after
      // the first four lookups succeeded, and the missing-view message is never built.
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

      id = ResourceIds.show_indicate;
      ImageView showIndicate = ViewBindings.findChildViewById(rootView, id);
      if (showIndicate == null) {
        break missingId;
      }

      id = ResourceIds.spell_scroll;
      ScrollView spellScroll = ViewBindings.findChildViewById(rootView, id);
      if (spellScroll == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      // Assigned as a WordSelectionView, so the view under tv_content must be of that class or a
      // subclass, or the assignment throws ClassCastException.
      WordSelectionView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_play_times;
      TextView tvPlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = ResourceIds.tv_spell_rate;
      TextView tvSpellRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpellRate == null) {
        break missingId;
      }

      id = ResourceIds.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, so each @NonNull field is filled;
      // indicatorWrapper and the root argument are one object.
      return new BizListenLearningFragmentListenSpellPracticeBinding((IndicatorWrapper) rootView,
          cbLike, container, containerSetting, flowLayout, indicatorWrapper, ivScore,
          progressIndicator, showIndicate, spellScroll, tvContent, tvPlayTimes, tvSpellRate,
          tvTranslate);
    }
    // Reached only through a break. The stored id is expanded to its full resource name, so the
    // exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
