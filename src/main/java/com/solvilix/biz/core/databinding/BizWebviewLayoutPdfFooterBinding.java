/*
 * Binds the PDF footer layout, a FrameLayout root with a single TextView, tv_foot. The inflate
 * overloads inflate the layout and hand the root to bind, which fetches tv_foot once and wraps
 * both views.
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

public final class BizWebviewLayoutPdfFooterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFoot;

  private BizWebviewLayoutPdfFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFoot) {
    this.rootView = rootView;
    this.tvFoot = tvFoot;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewLayoutPdfFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewLayoutPdfFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params, with attach false. addView then attaches manually,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_webview_layout_pdf_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewLayoutPdfFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_foot;
      // ViewBindings.findChildViewById searches the root's children; a null result breaks out so
      // the message below names tv_foot.
      TextView tvFoot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFoot == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a FrameLayout.
      return new BizWebviewLayoutPdfFooterBinding((FrameLayout) rootView, tvFoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
