/*
 * Wraps the webview item layout, whose root is itself a BayWebView, so no child lookup is needed.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.lib.webview.BayWebView;

import res.LayoutIds;

public final class BizReadingItemWebviewBinding implements ViewBinding {
  @NonNull
  private final BayWebView rootView;

  /**
   * Refers to the same BayWebView as rootView.
   */
  @NonNull
  public final BayWebView webview;

  private BizReadingItemWebviewBinding(@NonNull BayWebView rootView, @NonNull BayWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public BayWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent is true, the view is already in parent when bind runs; bind only casts it
    // and does not touch the hierarchy.
    return bind(root);
  }

  @NonNull
  public static BizReadingItemWebviewBinding bind(@NonNull View rootView) {
    // Guards against a null root at runtime with a NullPointerException whose message is rootView,
    // since @NonNull is only an annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A ClassCastException here means the passed root is not a BayWebView.
    BayWebView webview = (BayWebView) rootView;

    return new BizReadingItemWebviewBinding((BayWebView) rootView, webview);
  }
}
