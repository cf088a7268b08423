/*
 * Binds the notification screen, an IndicatorWrapper root holding a RecyclerView list, to a typed
 * holder. inflate creates the tree and passes the root to bind, which checks that the list exists
 * before wrapping both. The indicator field is the root itself, the same object getRoot returns.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityNotificationBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final RecyclerView bizNotificationList;

  @NonNull
  public final IndicatorWrapper indicator;

  private BizActivityNotificationBinding(@NonNull IndicatorWrapper rootView,
      @NonNull RecyclerView bizNotificationList, @NonNull IndicatorWrapper indicator) {
    this.rootView = rootView;
    this.bizNotificationList = bizNotificationList;
    this.indicator = indicator;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate followed by a manual addView keeps the inflated root as bind's input. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.biz_notification_list;
      RecyclerView bizNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (bizNotificationList == null) {
        break missingId;
      }

      // Unlike the lookup above, this step cannot report a missing id. A root of another type
      // throws ClassCastException here, after the list was found.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      return new BizActivityNotificationBinding((IndicatorWrapper) rootView, bizNotificationList,
          indicator);
    }
    // The message names biz_notification_list, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
