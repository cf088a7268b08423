/*
 * Binds LayoutIds.biz_exam_plan_activity_listen_paper_list to typed fields for its
 * IndicatorWrapper root and one LinearLayout. inflate builds the tree and calls bind. bind casts
 * the root and looks up the LinearLayout, then returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.res4.ViewIds;
import res.LayoutIds;

public final class BizWelriZaActivityListenPaperListBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * The same object as rootView; both come from the single root cast in bind.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout paperListViewRoot;

  private BizWelriZaActivityListenPaperListBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout paperListViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.paperListViewRoot = paperListViewRoot;
  }

  @NonNull
  public View getRoot() {
    return getRootWrapper();
  }

  @NonNull
  public IndicatorWrapper getRootWrapper() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaActivityListenPaperListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityListenPaperListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_listen_paper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityListenPaperListBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // Throws ClassCastException unless the inflated or supplied root is an IndicatorWrapper.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.paper_list_view_root;
      // A view with this id but another type throws ClassCastException here instead of being
      // reported as missing.
      LinearLayout paperListViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paperListViewRoot == null) {
        break missingId;
      }

      return new BizWelriZaActivityListenPaperListBinding((IndicatorWrapper) rootView,
          indicatorWrapper, paperListViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
