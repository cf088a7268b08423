/*
 * Wraps a view tree whose root is an IndicatorWrapper in typed fields, so callers reach its one
 * required LinearLayout without repeated lookups. Both inflate overloads build the tree from
 * LayoutIds.biz_exam_plan_activity_cet_paper_home and pass it to bind. bind checks for the child
 * and returns a binding, or throws a NullPointerException naming the missing id.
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

public final class BizWelriZaActivityCetSelviTecBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout selviTecViewRoot;

  private BizWelriZaActivityCetSelviTecBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout selviTecViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.selviTecViewRoot = selviTecViewRoot;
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
  public static BizWelriZaActivityCetSelviTecBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityCetSelviTecBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root's layout params fit that parent
    // while attaching stays with the check below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_cet_paper_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityCetSelviTecBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not an IndicatorWrapper, so bind accepts
      // only trees with that root type.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.paper_home_view_root;
      LinearLayout selviTecViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selviTecViewRoot == null) {
        break missingId;
      }

      return new BizWelriZaActivityCetSelviTecBinding((IndicatorWrapper) rootView,
          indicatorWrapper, selviTecViewRoot);
    }
    // Reached only through the break, with id still set to ViewIds.paper_home_view_root, the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
