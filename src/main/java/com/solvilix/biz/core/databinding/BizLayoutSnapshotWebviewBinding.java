/*
 * Wraps a layout whose root is a FrameLayout with no bound children, so bind only null-checks and
 * casts the root. Both inflate overloads feed their result to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutSnapshotWebviewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizLayoutSnapshotWebviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutSnapshotWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutSnapshotWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root with addView, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_snapshot_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutSnapshotWebviewBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout passes this check but fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizLayoutSnapshotWebviewBinding((FrameLayout) rootView);
  }
}
