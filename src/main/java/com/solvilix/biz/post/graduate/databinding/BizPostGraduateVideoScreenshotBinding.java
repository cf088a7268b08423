/*
 * Wraps a layout that has only a `FrameLayout` root and no child views to resolve, so `bind`
 * merely checks and casts the root. `inflate` creates the view from the layout resource and
 * optionally adds it to the given parent.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resid.LayoutIds;

public final class BizPostGraduateVideoScreenshotBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizPostGraduateVideoScreenshotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so `root` is the `FrameLayout` itself. A true `attachToParent`
    // with a null parent fails at `addView`.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_video_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateVideoScreenshotBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation `bind` performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than `FrameLayout` raises a `ClassCastException` here.
    return new BizPostGraduateVideoScreenshotBinding((FrameLayout) rootView);
  }
}
