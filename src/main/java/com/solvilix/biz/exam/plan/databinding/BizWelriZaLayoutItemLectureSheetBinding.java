/*
 * Binds a lecture sheet list item: a LinearLayout root containing a single title TextView that
 * bind finds by id. inflate delegates to bind after optionally adding the root to a parent. bind
 * throws NullPointerException naming the id when the title is absent.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaLayoutItemLectureSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLectureSheetTvTitle;

  private BizWelriZaLayoutItemLectureSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLectureSheetTvTitle) {
    this.rootView = rootView;
    this.itemLectureSheetTvTitle = itemLectureSheetTvTitle;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaLayoutItemLectureSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent layout params, and callers add the
    // root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaLayoutItemLectureSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here only supplies layout params. When attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_layout_item_lecture_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaLayoutItemLectureSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.item_lecture_sheet_tv_title;
      TextView itemLectureSheetTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemLectureSheetTvTitle == null) {
        break missingId;
      }

      // Reached only after the title was found, and the root cast requires the inflated root to be
      // a LinearLayout.
      return new BizWelriZaLayoutItemLectureSheetBinding((LinearLayout) rootView,
          itemLectureSheetTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
