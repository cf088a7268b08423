/*
 * Binds the layout LayoutIds.biz_exam_plan_activity_lecture_sheet to typed fields for its
 * IndicatorWrapper root, a LinearLayout and a toolbar view. inflate builds the tree and calls
 * bind. bind casts the root, then looks up both children in order, and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class BizWelriZaActivityLectureSheetBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout lectureSheetsViewRoot;

  /**
   * Held as a plain View with no nested binding, so callers must cast it or look up its children
   * themselves.
   */
  @NonNull
  public final View toolbar;

  private BizWelriZaActivityLectureSheetBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout lectureSheetsViewRoot,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.lectureSheetsViewRoot = lectureSheetsViewRoot;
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
  public static BizWelriZaActivityLectureSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityLectureSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so the parent only shapes layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_activity_lecture_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityLectureSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first missing one is reported.
    int id;
    missingId: {
      // A root of any other type fails here with ClassCastException, before either child is looked
      // up.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.lecture_sheets_view_root;
      LinearLayout lectureSheetsViewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lectureSheetsViewRoot == null) {
        break missingId;
      }

      // Looked up only after the LinearLayout is found. If both children are missing, the error
      // names ViewIds.lecture_sheets_view_root.
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BizWelriZaActivityLectureSheetBinding((IndicatorWrapper) rootView,
          indicatorWrapper, lectureSheetsViewRoot, toolbar);
    }
    // Reached by break only, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
