/*
 * Wraps a layout whose root is a FrameLayout with no named children. inflate builds the layout and
 * optionally attaches it to a parent, and bind checks and casts the root.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public final class BizWelriZaLayoutVideoScreenshotBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizWelriZaLayoutVideoScreenshotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaLayoutVideoScreenshotBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaLayoutVideoScreenshotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_exam_plan_layout_video_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaLayoutVideoScreenshotBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly, since casting null would succeed and store a null root
    // behind a non-null getter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout throws ClassCastException here.
    return new BizWelriZaLayoutVideoScreenshotBinding((FrameLayout) rootView);
  }
}
