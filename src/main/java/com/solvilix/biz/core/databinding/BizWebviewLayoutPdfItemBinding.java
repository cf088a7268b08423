/*
 * Binds a PDF page item layout: a FrameLayout root holding one ImageView for the page. bind finds
 * that ImageView and returns the holder, and the inflate overloads inflate the layout before
 * calling bind.
 */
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

public final class BizWebviewLayoutPdfItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pdfPageIv;

  private BizWebviewLayoutPdfItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pdfPageIv) {
    this.rootView = rootView;
    this.pdfPageIv = pdfPageIv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewLayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewLayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so the returned
    // root is the item view itself. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_webview_layout_pdf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewLayoutPdfItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.pdf_page_iv;
      // A missing pdf_page_iv breaks out with id still set to its ID, which the exception message
      // then names.
      ImageView pdfPageIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pdfPageIv == null) {
        break missingId;
      }

      return new BizWebviewLayoutPdfItemBinding((FrameLayout) rootView, pdfPageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
