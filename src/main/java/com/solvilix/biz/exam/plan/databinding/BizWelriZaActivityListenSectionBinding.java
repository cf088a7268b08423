/*
 * Binds LayoutIds.biz_exam_plan_activity_listen_section to typed fields for its IndicatorWrapper
 * root and one LinearLayout. inflate builds the tree and calls bind. bind casts the root, finds
 * the LinearLayout, and either returns the binding or throws a NullPointerException naming the
 * missing id.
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

public final class BizWelriZaActivityListenSectionBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  /**
   * Found by ViewIds.listen_section_view_root under the root.
   */
  @NonNull
  public final LinearLayout listenSectionViewRoot;

  private BizWelriZaActivityListenSectionBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout listenSectionViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.listenSectionViewRoot = listenSectionViewRoot;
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
  public static BizWelriZaActivityListenSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityListenSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. If attachToParent is true,
    // parent must not be null, or addView below fails.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_listen_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityListenSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // The cast requires the root to be an IndicatorWrapper and throws ClassCastException
      // otherwise. The result is stored twice, as rootView and indicatorWrapper.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.listen_section_view_root;
      // findChildViewById searches the root's children and their descendants, so the root's own id
      // never matches.
      LinearLayout listenSectionViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listenSectionViewRoot == null) {
        break missingId;
      }

      return new BizWelriZaActivityListenSectionBinding((IndicatorWrapper) rootView,
          indicatorWrapper, listenSectionViewRoot);
    }
    // Reached only through the break, so id is ViewIds.listen_section_view_root and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
