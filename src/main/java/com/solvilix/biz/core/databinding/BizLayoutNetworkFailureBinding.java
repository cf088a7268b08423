/*
 * Wraps the LayoutIds.biz_layout_network_failure layout, whose RelativeLayout root exposes no
 * child, so binding needs no id lookups and only checks and casts the root.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutNetworkFailureBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BizLayoutNetworkFailureBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutNetworkFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutNetworkFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_network_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutNetworkFailureBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard: a null root throws
    // NullPointerException with the message rootView, and a root of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizLayoutNetworkFailureBinding((RelativeLayout) rootView);
  }
}
