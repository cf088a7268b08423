/*
 * Binds the video-screenshot layout, which exposes no child views, so the binding holds only the
 * FrameLayout root. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, and hand it to bind.
 */
package com.solvilix.biz.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ids.LayoutIds;

public final class BizCourseLayoutVideoScreenshotBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizCourseLayoutVideoScreenshotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizCourseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizCourseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_course_layout_video_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizCourseLayoutVideoScreenshotBinding bind(@NonNull View rootView) {
    // Needed because, with no child lookups to fail, casting a null root would succeed and store
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new BizCourseLayoutVideoScreenshotBinding((FrameLayout) rootView);
  }
}
