/*
 * Binds the activity_report_comment layout, whose root view is itself an IndicatorWrapper holding
 * a recycler view, a report label and a toolbar. bind casts the root, looks up the three children
 * by ID, and builds the object. If a child is missing, it throws with the resource name of the
 * first one absent. Because the root serves as the indicator wrapper, getRoot and the
 * indicatorWrapper field return the same object.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;

public final class ActivityReportCommentBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView report;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReportCommentBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull RecyclerView recyclerView,
      @NonNull TextView report, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
    this.report = report;
    this.toolbar = toolbar;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCommentBinding bind(@NonNull View rootView) {
    // The root view itself is the indicator wrapper.
    IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

    // The cast above runs before any lookup, so a root of another type fails with a
    // ClassCastException even when every child exists. findChildViewById only searches views below
    // the root, which is why the wrapper is taken from the root instead of looked up by ID.
    int id;
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same wrapper is passed twice, filling both the private root and the public
      // indicatorWrapper field.
      return new ActivityReportCommentBinding(indicatorWrapper, indicatorWrapper,
          recyclerView, report, toolbar);
    }
    // Reached only by a break. id then names recycler_view, report or toolbar, whichever was the
    // first checked and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent used only for layout params. Attaching below calls addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_report_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
