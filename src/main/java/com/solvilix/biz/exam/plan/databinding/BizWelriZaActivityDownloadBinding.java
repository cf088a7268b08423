/*
 * Binds the layout LayoutIds.biz_exam_plan_activity_download to typed fields: a LinearLayout, the
 * IndicatorWrapper root, and a nested BizWelriZaToolbarHomeWhiteBinding for the toolbar. inflate
 * creates the tree and passes it to bind. bind resolves the LinearLayout, casts the root, then
 * finds and wraps the toolbar view. A missing child stops binding with a NullPointerException
 * naming its resource.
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

public final class BizWelriZaActivityDownloadBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  /**
   * Wraps the view found under ViewIds.tool_bar; reach the toolbar's children through this
   * binding.
   */
  @NonNull
  public final BizWelriZaToolbarHomeWhiteBinding toolBar;

  private BizWelriZaActivityDownloadBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout downloadLayout, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull BizWelriZaToolbarHomeWhiteBinding toolBar) {
    this.rootView = rootView;
    this.downloadLayout = downloadLayout;
    this.indicatorWrapper = indicatorWrapper;
    this.toolBar = toolBar;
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
  public static BizWelriZaActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only if
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityDownloadBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // This child is checked before the root cast. So a tree lacking it reports this id, even
      // when its root is not an IndicatorWrapper.
      id = ViewIds.download_layout;
      LinearLayout downloadLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is another type. The same reference is stored as
      // rootView.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      BizWelriZaToolbarHomeWhiteBinding binding_toolBar = BizWelriZaToolbarHomeWhiteBinding.bind(toolBar);

      return new BizWelriZaActivityDownloadBinding((IndicatorWrapper) rootView, downloadLayout,
          indicatorWrapper, binding_toolBar);
    }
    // id holds the lookup that failed: ViewIds.download_layout if the first child is missing,
    // otherwise ViewIds.tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
