/*
 * Wraps the LinearLayout root of biz_layout_app_router_multi_dialog together with its two
 * LinearLayout children, appRouterNews and appRouterReading. inflate creates the tree and
 * delegates to bind, which looks up both children by id and throws a NullPointerException naming
 * the first one not found, so a returned holder always has both.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizLayoutAppRouterMultiDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appRouterNews;

  @NonNull
  public final LinearLayout appRouterReading;

  private BizLayoutAppRouterMultiDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appRouterNews, @NonNull LinearLayout appRouterReading) {
    this.rootView = rootView;
    this.appRouterNews = appRouterNews;
    this.appRouterReading = appRouterReading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutAppRouterMultiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the result is the root itself, then attaches it to parent only when
   * attachToParent is true; that case requires a non-null parent.
   */
  @NonNull
  public static BizLayoutAppRouterMultiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_app_router_multi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * app_router_news is checked before app_router_reading, so if both are absent the error names
   * app_router_news and the second lookup never runs.
   */
  @NonNull
  public static BizLayoutAppRouterMultiDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.app_router_news;
      LinearLayout appRouterNews = ViewBindings.findChildViewById(rootView, id);
      if (appRouterNews == null) {
        break missingId;
      }

      id = ResourceIds.app_router_reading;
      LinearLayout appRouterReading = ViewBindings.findChildViewById(rootView, id);
      if (appRouterReading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new BizLayoutAppRouterMultiDialogBinding((LinearLayout) rootView, appRouterNews,
          appRouterReading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
