/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_listen_practice_member_start: a FrameLayout and two TextViews under a
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind resolves the three
 * children in order and builds the instance, or throws naming the first id not found.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutListenPracticeMemberStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * start is a FrameLayout child found by id, and it is a separate view from tvStart.
   */
  @NonNull
  public final FrameLayout start;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvStart;

  private BizListenLearningLayoutListenPracticeMemberStartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout start, @NonNull TextView tvRestart, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.start = start;
    this.tvRestart = tvRestart;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeMemberStartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeMemberStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeMemberStartBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run start, tv_restart, tv_start. If start is found but tv_restart is not, id
      // stays at tv_restart and tv_start is never searched.
      id = ResourceIds.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ResourceIds.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = ResourceIds.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass, so a wrong root type throws
      // ClassCastException here and not earlier.
      return new BizListenLearningLayoutListenPracticeMemberStartBinding((LinearLayout) rootView,
          start, tvRestart, tvStart);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
