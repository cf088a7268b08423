/*
 * Binds the layout LayoutIds.biz_exam_plan_activity_common_video, whose root must be an
 * IndicatorWrapper, to typed fields for a FrameLayout and a nested toolbar binding. inflate builds
 * the tree and hands it to bind. bind looks up the FrameLayout first, then the toolbar view, and
 * wraps that view with BizWelriZaToolbarVideoBinding.bind. If either child is missing, bind throws
 * a NullPointerException naming the first id not found.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import app.res4.ViewIds;
import res.LayoutIds;

public final class BizWelriZaActivityCommonVideoBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final FrameLayout readingVideoLayoutRoot;

  /**
   * Child binding over the toolbar view, so its own children are reached through this field
   * instead of by a second lookup.
   */
  @NonNull
  public final BizWelriZaToolbarVideoBinding toolbar;

  private BizWelriZaActivityCommonVideoBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull FrameLayout readingVideoLayoutRoot,
      @NonNull BizWelriZaToolbarVideoBinding toolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.readingVideoLayoutRoot = readingVideoLayoutRoot;
    this.toolbar = toolbar;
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
  public static BizWelriZaActivityCommonVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityCommonVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation, even when a parent is given; the parent only
    // shapes the layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_common_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityCommonVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // Root and indicatorWrapper end up as the same object. The cast fails with
      // ClassCastException for any other root type.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.reading_video_layout_root;
      FrameLayout readingVideoLayoutRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (readingVideoLayoutRoot == null) {
        break missingId;
      }

      // id is set again before each lookup so the shared throw below names the failed one. For
      // example, if the FrameLayout is found but no toolbar exists, id is ViewIds.toolbar when the
      // break runs.
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so it never receives a null view.
      BizWelriZaToolbarVideoBinding binding_toolbar = BizWelriZaToolbarVideoBinding.bind(toolbar);

      return new BizWelriZaActivityCommonVideoBinding((IndicatorWrapper) rootView,
          indicatorWrapper, readingVideoLayoutRoot, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
