/*
 * Gives typed access to a LinearLayout holding a single report text view. inflate builds the tree
 * and passes it to bind; bind can also be called on an existing tree. bind returns a binding when
 * the report view is present and throws naming its ID when it is not.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLessonCommentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView report;

  /**
   * Private, so bind is the only caller, and it passes a report view it has already checked for
   * null.
   */
  private LayoutLessonCommentReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView report) {
    this.rootView = rootView;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; any parent only supplies layout params, and
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.layout_lesson_comment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonCommentReportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view if it is missing.
    int id;
    // With only one child the labelled block is still used, so a missing view leaves by the same
    // error path as in layouts with several children.
    missingId: {
      id = ViewIds.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another type fails with
      // ClassCastException after the report view has been found.
      return new LayoutLessonCommentReportBinding((LinearLayout) rootView, report);
    }
    // Only reached when report is absent, so id is always ViewIds.report here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
