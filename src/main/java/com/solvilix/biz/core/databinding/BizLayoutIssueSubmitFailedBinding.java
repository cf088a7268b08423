package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

/**
 * Holds the close image inside the layout whose root is a FrameLayout. bind fails when the close
 * view cannot be found.
 */
public final class BizLayoutIssueSubmitFailedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  private BizLayoutIssueSubmitFailedBinding(@NonNull FrameLayout rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueSubmitFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueSubmitFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params.
    // Attaching is a separate step below, which is why a null parent with attachToParent true
    // throws on addView.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_submit_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueSubmitFailedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.close;
      // findChildViewById returns null for an absent id, and that null sends control to the
      // labelled break. The cast throws ClassCastException if the view with this id is not an
      // ImageView.
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout. Any other root type
      // throws ClassCastException here.
      return new BizLayoutIssueSubmitFailedBinding((FrameLayout) rootView, close);
    }
    // id still holds the last id tried, so the message names the first view that was missing.
    // getResourceName throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
