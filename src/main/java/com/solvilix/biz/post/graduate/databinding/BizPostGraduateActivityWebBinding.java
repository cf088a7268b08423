/*
 * Binds the web activity layout to typed fields for a share image, a toolbar, a toolbar_line view
 * and a ProgressBayWebView. Callers get an instance from either inflate overload, or from bind on
 * a view that is already inflated. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The root is cast to LinearLayout only
 * after every child has been found.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final ProgressBayWebView webView;

  private BizPostGraduateActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView share, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull ProgressBayWebView webView) {
    this.rootView = rootView;
    this.share = share;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never lets the inflater attach. This keeps the
    // returned view as the layout's own root, which bind expects.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run as share, toolbar, toolbar_line, web_view. A break at any step leaves id at
      // that step's value, so if only web_view is absent the message names web_view.
      id = ResourceIds.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_line;
      // Typed as plain View, so any widget class carrying this id satisfies the lookup.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = ResourceIds.web_view;
      ProgressBayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here only when all children
      // are present. If a child is missing, the missing-view error is thrown first.
      return new BizPostGraduateActivityWebBinding((LinearLayout) rootView, share, toolbar,
          toolbarLine, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
