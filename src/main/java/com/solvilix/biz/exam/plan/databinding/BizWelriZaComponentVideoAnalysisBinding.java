/*
 * Exposes a layout whose root view is a RecyclerView, published in the binding as
 * videoAnalysisListRv. Both inflate overloads inflate the layout and delegate to bind, which
 * checks the view for null and casts it. As a result, rootView and videoAnalysisListRv reference
 * one and the same RecyclerView.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

public final class BizWelriZaComponentVideoAnalysisBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView videoAnalysisListRv;

  private BizWelriZaComponentVideoAnalysisBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView videoAnalysisListRv) {
    this.rootView = rootView;
    this.videoAnalysisListRv = videoAnalysisListRv;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public RecyclerView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentVideoAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentVideoAnalysisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_exam_plan_component_video_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentVideoAnalysisBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here because the list is the root itself, so any view that is not a
    // RecyclerView fails this cast.
    RecyclerView videoAnalysisListRv = (RecyclerView) rootView;

    return new BizWelriZaComponentVideoAnalysisBinding((RecyclerView) rootView,
        videoAnalysisListRv);
  }
}
