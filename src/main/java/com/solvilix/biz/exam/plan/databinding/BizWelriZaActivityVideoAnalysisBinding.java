/*
 * Binds the video-analysis layout to typed fields. inflate builds the tree, and bind checks that
 * the root is an IndicatorWrapper and that its one required child exists before it constructs the
 * binding.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaActivityVideoAnalysisBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as the root; bind casts it directly instead of finding it by ID.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout videoAnalysisViewRoot;

  private BizWelriZaActivityVideoAnalysisBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout videoAnalysisViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.videoAnalysisViewRoot = videoAnalysisViewRoot;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaActivityVideoAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityVideoAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.biz_exam_plan_activity_video_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityVideoAnalysisBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong type fails with
    // ClassCastException even when the child is present.
    IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

    int id = ViewIds.video_analysis_view_root;
    LinearLayout videoAnalysisViewRoot = ViewBindings.findChildViewById(rootView, id);
    if (videoAnalysisViewRoot == null) {
      // With a single lookup there is no labelled block; the ID is turned into its resource name
      // directly for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BizWelriZaActivityVideoAnalysisBinding((IndicatorWrapper) rootView,
        indicatorWrapper, videoAnalysisViewRoot);
  }
}
