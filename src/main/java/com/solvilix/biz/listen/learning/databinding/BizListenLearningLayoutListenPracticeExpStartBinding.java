/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_listen_practice_exp_start: a LinearLayout and four TextViews under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind looks up the five children
 * in a fixed order and returns the instance, or throws naming the first missing one.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutListenPracticeExpStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buy is a child found by id, not the root; it is the only field here typed as a layout.
   */
  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final TextView tvButtonContent;

  @NonNull
  public final TextView tvButtonSubContent;

  @NonNull
  public final TextView tvBuyTip;

  @NonNull
  public final TextView tvExp;

  private BizListenLearningLayoutListenPracticeExpStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buy, @NonNull TextView tvButtonContent,
      @NonNull TextView tvButtonSubContent, @NonNull TextView tvBuyTip, @NonNull TextView tvExp) {
    this.rootView = rootView;
    this.buy = buy;
    this.tvButtonContent = tvButtonContent;
    this.tvButtonSubContent = tvButtonSubContent;
    this.tvBuyTip = tvBuyTip;
    this.tvExp = tvExp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeExpStartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeExpStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_exp_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeExpStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The order is buy, tv_button_content, tv_button_sub_content, tv_buy_tip, tv_exp. If buy is
      // present and tv_button_content is absent, the break leaves id at tv_button_content and
      // later ids are never checked.
      id = ResourceIds.buy;
      LinearLayout buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = ResourceIds.tv_button_content;
      TextView tvButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_button_sub_content;
      TextView tvButtonSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSubContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_buy_tip;
      TextView tvBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      // The root cast comes after all lookups. So a root of the wrong type first passes every
      // lookup, then throws ClassCastException here.
      return new BizListenLearningLayoutListenPracticeExpStartBinding((ConstraintLayout) rootView,
          buy, tvButtonContent, tvButtonSubContent, tvBuyTip, tvExp);
    }
    // This line is reached only through a break. getResourceName gives the package:type/entry form
    // of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
