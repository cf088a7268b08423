/*
 * Binds a layout made only of an IndicatorWrapper root with no child views to look up, so bind
 * just checks for null and casts; the inflate overloads feed it the same way as the other
 * bindings.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import app.res3.LayoutIds;

public final class ToolsMediaLayoutCurtationBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  private ToolsMediaLayoutCurtationBinding(@NonNull IndicatorWrapper rootView
      ) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tools_media_layout_curtation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so this check turns a null argument into
    // an exception named rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new ToolsMediaLayoutCurtationBinding((IndicatorWrapper) rootView);
  }
}
