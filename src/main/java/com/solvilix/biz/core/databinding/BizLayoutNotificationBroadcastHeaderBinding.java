/*
 * Wraps the LayoutIds.biz_layout_notification_broadcast_header layout, a LinearLayout root that
 * exposes no child, so bind only validates and casts the root and holds nothing else.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutNotificationBroadcastHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizLayoutNotificationBroadcastHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutNotificationBroadcastHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutNotificationBroadcastHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Bind receives the inflated root, not parent, because attach is false here; the explicit
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_notification_broadcast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutNotificationBroadcastHeaderBinding bind(@NonNull View rootView) {
    // Only null is checked here; a root that is not a LinearLayout fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizLayoutNotificationBroadcastHeaderBinding((LinearLayout) rootView);
  }
}
