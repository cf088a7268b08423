/*
 * Binds the AI-explain dialog layout, a ConstraintLayout root holding a BayWebView, a LinearLayout
 * container and a close image, to typed fields. inflate creates the layout and routes it to bind,
 * while bind on its own wraps an existing root. bind checks the three children in the order
 * bay_web_view, fl_web_view_container, iv_close and throws naming the first one absent, so no
 * instance is ever made with a missing view.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.lib.webview.BayWebView;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingFragmentAiExplainDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BayWebView bayWebView;

  /**
   * Held as a LinearLayout; findChildViewById returns a generic type, so a view of another class
   * under this id would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout flWebViewContainer;

  @NonNull
  public final ImageView ivClose;

  private BizReadingFragmentAiExplainDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BayWebView bayWebView, @NonNull LinearLayout flWebViewContainer,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.bayWebView = bayWebView;
    this.flWebViewContainer = flWebViewContainer;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; parent, when given,
    // only supplies layout params, and attaching happens explicitly next.
    View root = inflater.inflate(LayoutIds.biz_reading_fragment_ai_explain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = IdRes.bay_web_view;
      BayWebView bayWebView = ViewBindings.findChildViewById(rootView, id);
      if (bayWebView == null) {
        break missingId;
      }

      id = IdRes.fl_web_view_container;
      LinearLayout flWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebViewContainer == null) {
        break missingId;
      }

      id = IdRes.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new BizReadingFragmentAiExplainDialogBinding((ConstraintLayout) rootView, bayWebView,
          flWebViewContainer, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported as a NullPointerException carrying the resource name; a layout lacking
    // the close image yields a message ending in id/iv_close.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
