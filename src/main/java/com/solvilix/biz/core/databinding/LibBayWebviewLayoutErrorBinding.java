/*
 * Binds the web view error layout, a FrameLayout root with one refresh TextView. With a single
 * child, bind checks it directly instead of using a labeled block. It throws a
 * NullPointerException with the ID's name when that child is absent.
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

public final class LibBayWebviewLayoutErrorBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRefresh;

  private LibBayWebviewLayoutErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LibBayWebviewLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibBayWebviewLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.lib_bay_webview_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibBayWebviewLayoutErrorBinding bind(@NonNull View rootView) {
    int id = ViewIds.tv_refresh;
    TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
    if (tvRefresh == null) {
      // Resolves the integer ID to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException unless the root is a FrameLayout.
    return new LibBayWebviewLayoutErrorBinding((FrameLayout) rootView, tvRefresh);
  }
}
