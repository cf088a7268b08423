/*
 * Inflates a layout whose FrameLayout root has no bound children and wraps that root alone. bind
 * performs only a null check and a cast, with no id lookups.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoScreenshotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizTpBaseLayoutVideoScreenshotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only supplies layout params; the addView below
    // attaches and requires a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoScreenshotBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check keeps a binding with a null root from
    // being returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than FrameLayout throws ClassCastException here.
    return new BizTpBaseLayoutVideoScreenshotBinding((FrameLayout) rootView);
  }
}
