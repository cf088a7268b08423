/*
 * Gives typed access to the single TextView in the layout inflated from
 * biz_listen_learning_layout_listen_practice_feedback_complete. inflate builds the tree and bind
 * wraps it, throwing if that view is absent.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutListenPracticeFeedbackCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuccessTip;

  private BizListenLearningLayoutListenPracticeFeedbackCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSuccessTip) {
    this.rootView = rootView;
    this.tvSuccessTip = tvSuccessTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeFeedbackCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeFeedbackCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. A true attachToParent requires a non-null parent
    // for addView.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_feedback_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeFeedbackCompleteBinding bind(
      @NonNull View rootView) {
    // With only one required child there is no labeled block. The missing case throws directly
    // inside the if.
    int id = ResourceIds.tv_success_tip;
    TextView tvSuccessTip = ViewBindings.findChildViewById(rootView, id);
    if (tvSuccessTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout fails
    // here with ClassCastException.
    return new BizListenLearningLayoutListenPracticeFeedbackCompleteBinding((LinearLayout) rootView,
        tvSuccessTip);
  }
}
