/*
 * Binds the empty-state indicator layout, whose LinearLayout root has no child views referenced
 * here, so the binding only exposes that root; both inflate overloads route through bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutIndicatorStateEmptyBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizLayoutIndicatorStateEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is a separate addView,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_indicator_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so a non-null root of the wrong type fails only at this cast.
    return new BizLayoutIndicatorStateEmptyBinding((LinearLayout) rootView);
  }
}
