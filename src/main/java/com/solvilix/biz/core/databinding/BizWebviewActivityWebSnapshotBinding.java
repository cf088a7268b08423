/*
 * Binds the web snapshot activity layout, a LinearLayout root wrapping one BayWebView. bind finds
 * that web view among the root's children and returns the holder. If the view is absent, it throws
 * a NullPointerException naming its ID. The inflate overloads inflate the layout and pass its root
 * to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizWebviewActivityWebSnapshotBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BayWebView bizWebviewSnapshotWebview;

  private BizWebviewActivityWebSnapshotBinding(@NonNull LinearLayout rootView,
      @NonNull BayWebView bizWebviewSnapshotWebview) {
    this.rootView = rootView;
    this.bizWebviewSnapshotWebview = bizWebviewSnapshotWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewActivityWebSnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewActivityWebSnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. When it is true the root is added to parent
    // explicitly, so parent cannot be null in that case.
    View root = inflater.inflate(LayoutIds.biz_webview_activity_web_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewActivityWebSnapshotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.biz_webview_snapshot_webview;
      // The cast to BayWebView assumes the layout declares that class or a subclass under this ID;
      // any other view type throws ClassCastException.
      BayWebView bizWebviewSnapshotWebview = (BayWebView) ViewBindings.findChildViewById(rootView, id);
      if (bizWebviewSnapshotWebview == null) {
        break missingId;
      }

      return new BizWebviewActivityWebSnapshotBinding((LinearLayout) rootView,
          bizWebviewSnapshotWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
