/*
 * Inflates a layout whose FrameLayout root has no bound children, so the binding carries only that
 * root. bind checks for null and casts: there are no id lookups and no missing-view message.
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

public final class BizTpBaseLayoutVideoInteractiveBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizTpBaseLayoutVideoInteractiveBackgroundBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoInteractiveBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoInteractiveBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only supplies layout params; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_interactive_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoInteractiveBackgroundBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check, a binding holding a null
    // root would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a FrameLayout throws ClassCastException here.
    return new BizTpBaseLayoutVideoInteractiveBackgroundBinding((FrameLayout) rootView);
  }
}
