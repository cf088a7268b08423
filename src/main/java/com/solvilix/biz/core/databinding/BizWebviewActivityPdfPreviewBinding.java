/*
 * Binds the PDF preview screen layout: a LinearLayout root with a RecyclerView for content and a
 * Toolbar. bind resolves both children, the RecyclerView first, and returns a holder only if both
 * exist. inflate is the path that inflates the layout and then calls bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizWebviewActivityPdfPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final Toolbar toolbar;

  private BizWebviewActivityPdfPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent-derived layout params
    // while the inflater returns the inflated root rather than the parent.
    View root = inflater.inflate(LayoutIds.biz_webview_activity_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewActivityPdfPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_rv is searched before toolbar, so when both are missing the exception names
      // content_rv.
      id = ViewIds.content_rv;
      RecyclerView contentRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BizWebviewActivityPdfPreviewBinding((LinearLayout) rootView, contentRv, toolbar);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message reads
    // as the layout's ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
