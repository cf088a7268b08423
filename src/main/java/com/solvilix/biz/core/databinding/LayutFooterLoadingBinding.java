/*
 * Binds a loading footer whose FrameLayout root holds a progress CircleImageView and a reload
 * RelativeLayout. Five children are bound in all: the progress view, the reload layout, a reload
 * button text, a content text and a no-network image. inflate hands the new view to bind, which
 * looks up the five children in declaration order and builds the binding only if every one is
 * present. The first missing child stops the search and becomes a NullPointerException carrying
 * its resource name.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.rv.CircleImageView;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class LayutFooterLoadingBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout's view with this ID must be a CircleImageView. The generic result of
   * findChildViewById is cast on assignment in bind, so any other type throws ClassCastException
   * there.
   */
  @NonNull
  public final CircleImageView loadingFooterProgress;

  @NonNull
  public final RelativeLayout loadingFooterReload;

  @NonNull
  public final TextView loadingFooterReloadBtn;

  @NonNull
  public final TextView loadingFooterReloadContent;

  @NonNull
  public final ImageView loadingFooterReloadNoNetwork;

  private LayutFooterLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView loadingFooterProgress,
      @NonNull RelativeLayout loadingFooterReload, @NonNull TextView loadingFooterReloadBtn,
      @NonNull TextView loadingFooterReloadContent,
      @NonNull ImageView loadingFooterReloadNoNetwork) {
    this.rootView = rootView;
    this.loadingFooterProgress = loadingFooterProgress;
    this.loadingFooterReload = loadingFooterReload;
    this.loadingFooterReloadBtn = loadingFooterReloadBtn;
    this.loadingFooterReloadContent = loadingFooterReloadContent;
    this.loadingFooterReloadNoNetwork = loadingFooterReloadNoNetwork;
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
  public static LayutFooterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayutFooterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this always returns the footer root. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.layut_footer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayutFooterLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the shared error path below can report exactly
      // which view failed.
      id = ViewIds.loading_footer_progress;
      CircleImageView loadingFooterProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterProgress == null) {
        break missingId;
      }

      id = ViewIds.loading_footer_reload;
      RelativeLayout loadingFooterReload = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReload == null) {
        break missingId;
      }

      id = ViewIds.loading_footer_reload_btn;
      TextView loadingFooterReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadBtn == null) {
        break missingId;
      }

      id = ViewIds.loading_footer_reload_content;
      TextView loadingFooterReloadContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadContent == null) {
        break missingId;
      }

      id = ViewIds.loading_footer_reload_no_network;
      ImageView loadingFooterReloadNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadNoNetwork == null) {
        break missingId;
      }

      // The cast holds only for a FrameLayout root.
      return new LayutFooterLoadingBinding((FrameLayout) rootView, loadingFooterProgress,
          loadingFooterReload, loadingFooterReloadBtn, loadingFooterReloadContent,
          loadingFooterReloadNoNetwork);
    }
    // For example, a layout lacking the no-network image reaches here with id set to
    // loading_footer_reload_no_network after the four earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
