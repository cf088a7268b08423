/*
 * Binds a layout whose root is a ConstraintLayout holding three TextViews, turning an inflated
 * view tree into typed field references. Both inflate overloads end in bind, and bind can also be
 * called on a tree the caller already has. bind checks each required child in a fixed order and
 * either builds the immutable holder or throws naming the first ID it could not find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutCrossLearningNeedBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvInfluence;

  @NonNull
  public final TextView tvRecommendTitle;

  /**
   * Private so that instances come only from bind, which has already rejected every null lookup.
   */
  private BizListenLearningLayoutCrossLearningNeedBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBuy, @NonNull TextView tvInfluence, @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.tvBuy = tvBuy;
    this.tvInfluence = tvInfluence;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutCrossLearningNeedBuyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static BizListenLearningLayoutCrossLearningNeedBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout parameters while
    // the returned view stays the layout root; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_cross_learning_need_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutCrossLearningNeedBuyBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = ResourceIds.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = ResourceIds.tv_influence;
      TextView tvInfluence = ViewBindings.findChildViewById(rootView, id);
      if (tvInfluence == null) {
        break missingId;
      }

      id = ResourceIds.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all three children were found.
      return new BizListenLearningLayoutCrossLearningNeedBuyBinding((ConstraintLayout) rootView, tvBuy,
          tvInfluence, tvRecommendTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
