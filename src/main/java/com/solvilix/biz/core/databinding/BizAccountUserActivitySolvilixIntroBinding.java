/*
 * Wraps a layout with a LinearLayout root holding a Toolbar and a ProgressBayWebView, exposing
 * both as final fields. inflate builds the tree and hands it to bind, which checks toolbar first
 * and then web_view. It throws with the resource name of the first one absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.lib.webview.ProgressBayWebView;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BizAccountUserActivitySolvilixIntroBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBayWebView webView;

  private BizAccountUserActivitySolvilixIntroBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ProgressBayWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivitySolvilixIntroBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction. id keeps the value assigned just before the
    // failed lookup, which identifies the missing view.
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      // Cast without a type check; a view of another class under web_view fails here with
      // ClassCastException.
      ProgressBayWebView webView = (ProgressBayWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The unchecked cast requires the root itself to be a LinearLayout.
      return new BizAccountUserActivitySolvilixIntroBinding((LinearLayout) rootView, toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizAccountUserActivitySolvilixIntroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivitySolvilixIntroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; false keeps the inflater from attaching.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_solvilix_intro, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }
}
