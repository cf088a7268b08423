/*
 * Gives typed access to the learning-settings screen under an IndicatorWrapper root. The screen
 * has a top section with two container and label pairs, an applets container with a separate
 * RelativeLayout for the empty case, a learn-more text and two no-words text views. Either inflate
 * overload builds the layout and sends the root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind resolves nine children by id in a fixed order and constructs the holder only
 * when all of them exist; otherwise it throws with the first missing id. The indicator field and
 * getRoot() are the same view.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityLearningSettingsBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Set from the root view itself rather than found by id, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final LinearLayout learningSettingsAppletsContainer;

  @NonNull
  public final RelativeLayout learningSettingsAppletsEmptyContainer;

  @NonNull
  public final TextView learningSettingsLearnMore;

  @NonNull
  public final TextView learningSettingsNoWordsMarketDisc;

  @NonNull
  public final TextView learningSettingsNoWordsMarketHeader;

  @NonNull
  public final LinearLayout learningSettingsTopContainer;

  @NonNull
  public final TextView learningSettingsTopLabel;

  @NonNull
  public final LinearLayout learningSettingsTopSecondContainer;

  @NonNull
  public final TextView learningSettingsTopSecondLabel;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private BizActivityLearningSettingsBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicator,
      @NonNull LinearLayout learningSettingsAppletsContainer,
      @NonNull RelativeLayout learningSettingsAppletsEmptyContainer,
      @NonNull TextView learningSettingsLearnMore,
      @NonNull TextView learningSettingsNoWordsMarketDisc,
      @NonNull TextView learningSettingsNoWordsMarketHeader,
      @NonNull LinearLayout learningSettingsTopContainer,
      @NonNull TextView learningSettingsTopLabel,
      @NonNull LinearLayout learningSettingsTopSecondContainer,
      @NonNull TextView learningSettingsTopSecondLabel) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.learningSettingsAppletsContainer = learningSettingsAppletsContainer;
    this.learningSettingsAppletsEmptyContainer = learningSettingsAppletsEmptyContainer;
    this.learningSettingsLearnMore = learningSettingsLearnMore;
    this.learningSettingsNoWordsMarketDisc = learningSettingsNoWordsMarketDisc;
    this.learningSettingsNoWordsMarketHeader = learningSettingsNoWordsMarketHeader;
    this.learningSettingsTopContainer = learningSettingsTopContainer;
    this.learningSettingsTopLabel = learningSettingsTopLabel;
    this.learningSettingsTopSecondContainer = learningSettingsTopSecondContainer;
    this.learningSettingsTopSecondLabel = learningSettingsTopSecondLabel;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityLearningSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's XML layout params and nothing is attached,
    // so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityLearningSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated IndicatorWrapper. With true,
    // LayoutInflater would return parent, and bind would cast the wrong view.
    View root = inflater.inflate(LayoutIds.biz_activity_learning_settings, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityLearningSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not an IndicatorWrapper fails at
      // once with ClassCastException, not with the missing-view exception below.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      // The order of these nine lookups decides which id is reported. If both the applets
      // container and learn_more are absent, only learning_settings_applets_container appears in
      // the message.
      id = ViewIds.learning_settings_applets_container;
      LinearLayout learningSettingsAppletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsAppletsContainer == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_applets_empty_container;
      RelativeLayout learningSettingsAppletsEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsAppletsEmptyContainer == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_learn_more;
      TextView learningSettingsLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsLearnMore == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_no_words_market_disc;
      TextView learningSettingsNoWordsMarketDisc = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsNoWordsMarketDisc == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_no_words_market_header;
      TextView learningSettingsNoWordsMarketHeader = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsNoWordsMarketHeader == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_top_container;
      LinearLayout learningSettingsTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsTopContainer == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_top_label;
      TextView learningSettingsTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsTopLabel == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_top_second_container;
      LinearLayout learningSettingsTopSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsTopSecondContainer == null) {
        break missingId;
      }

      id = ViewIds.learning_settings_top_second_label;
      TextView learningSettingsTopSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (learningSettingsTopSecondLabel == null) {
        break missingId;
      }

      // rootView is cast a second time only to match the constructor's parameter type; it is the
      // same object as indicator.
      return new BizActivityLearningSettingsBinding((IndicatorWrapper) rootView, indicator,
          learningSettingsAppletsContainer, learningSettingsAppletsEmptyContainer,
          learningSettingsLearnMore, learningSettingsNoWordsMarketDisc,
          learningSettingsNoWordsMarketHeader, learningSettingsTopContainer,
          learningSettingsTopLabel, learningSettingsTopSecondContainer,
          learningSettingsTopSecondLabel);
    }
    // Only a break reaches this point. getResourceName expands the numeric id to a
    // package:type/entry name and throws Resources.NotFoundException if the id does not belong to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
