/*
 * Holds typed references to the graffiti screen's views under an IndicatorWrapper root: a toolbar,
 * a GraffitiView canvas, a clear icon, a next button and a bottom FrameLayout. inflate creates the
 * tree and hands it to bind, which resolves the views in a fixed order and builds the holder only
 * if all of them are present. The indicatorWrapper field and getRoot() return the same object,
 * because bind fills both from the root view.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.snapshot.cview.GraffitiView;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityGraffitiBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final FrameLayout bizGraffitiBottom;

  @NonNull
  public final GraffitiView bizGraffitiCanvas;

  @NonNull
  public final ImageView bizGraffitiClear;

  @NonNull
  public final Button bizGraffitiNext;

  /**
   * This is not a looked-up child: bind sets it to the root itself, so it aliases rootView.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final Toolbar toolbarBase;

  private BizActivityGraffitiBinding(@NonNull IndicatorWrapper rootView,
      @NonNull FrameLayout bizGraffitiBottom, @NonNull GraffitiView bizGraffitiCanvas,
      @NonNull ImageView bizGraffitiClear, @NonNull Button bizGraffitiNext,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull Toolbar toolbarBase) {
    this.rootView = rootView;
    this.bizGraffitiBottom = bizGraffitiBottom;
    this.bizGraffitiCanvas = bizGraffitiCanvas;
    this.bizGraffitiClear = bizGraffitiClear;
    this.bizGraffitiNext = bizGraffitiNext;
    this.indicatorWrapper = indicatorWrapper;
    this.toolbarBase = toolbarBase;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so that bind receives the new root
    // rather than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_activity_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityGraffitiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.biz_graffiti_bottom;
      FrameLayout bizGraffitiBottom = ViewBindings.findChildViewById(rootView, id);
      if (bizGraffitiBottom == null) {
        break missingId;
      }

      id = ViewIds.biz_graffiti_canvas;
      GraffitiView bizGraffitiCanvas = ViewBindings.findChildViewById(rootView, id);
      if (bizGraffitiCanvas == null) {
        break missingId;
      }

      id = ViewIds.biz_graffiti_clear;
      ImageView bizGraffitiClear = ViewBindings.findChildViewById(rootView, id);
      if (bizGraffitiClear == null) {
        break missingId;
      }

      id = ViewIds.biz_graffiti_next;
      Button bizGraffitiNext = ViewBindings.findChildViewById(rootView, id);
      if (bizGraffitiNext == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of the wrong type therefore throws
      // ClassCastException before toolbar_base is checked, and a missing toolbar is reported only
      // when the root type is right.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      return new BizActivityGraffitiBinding((IndicatorWrapper) rootView, bizGraffitiBottom,
          bizGraffitiCanvas, bizGraffitiClear, bizGraffitiNext, indicatorWrapper, toolbarBase);
    }
    // id still holds the lookup that failed, so the message names the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
