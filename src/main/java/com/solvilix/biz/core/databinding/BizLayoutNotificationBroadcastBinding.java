/*
 * Binds the LayoutIds.biz_layout_notification_broadcast layout, a FrameLayout root holding one
 * required TextView under the biz_notification_content id. Inflation through either overload ends
 * in bind, which looks the TextView up once and stores it in a public final field, so callers can
 * read it without further searches.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutNotificationBroadcastBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bizNotificationContent;

  private BizLayoutNotificationBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bizNotificationContent) {
    this.rootView = rootView;
    this.bizNotificationContent = bizNotificationContent;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutNotificationBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutNotificationBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the inflated root rather than parent;
    // attaching happens afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_notification_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutNotificationBroadcastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.biz_notification_content;
      // A view with this id that is not a TextView throws ClassCastException here; an absent one
      // yields null and leads to the error below.
      TextView bizNotificationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bizNotificationContent == null) {
        break missingId;
      }

      return new BizLayoutNotificationBroadcastBinding((FrameLayout) rootView,
          bizNotificationContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
