/*
 * Binds a layout rooted in a FrameLayout, looking up an EditText and a TextView by ID and keeping
 * them, with the root, in final fields. Callers either inflate through one of the inflate
 * overloads, which delegates to bind, or call bind on a tree they already have. The binding holds
 * only references: it adds no listeners and reads no text.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_error
 */
public final class LayoutWsListenErrorBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etEmptyPanelSearchContent;

  @NonNull
  public final TextView tvEmptyPanelTvLabel;

  private LayoutWsListenErrorBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent, @NonNull TextView tvEmptyPanelTvLabel) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
    this.tvEmptyPanelTvLabel = tvEmptyPanelTvLabel;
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
  public static LayoutWsListenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view gets no layout params from a parent type, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_error, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenErrorBinding bind(@NonNull View rootView) {
    int id;

    // Each lookup stores its ID in id before searching, so when a break leaves the block id still
    // holds the ID that was not found and the message below can name it.
    missingId: {
      id = ViewIds.et_empty_panel_search_content;
      EditText etEmptyPanelSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etEmptyPanelSearchContent == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_panel_tv_label;
      TextView tvEmptyPanelTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPanelTvLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new LayoutWsListenErrorBinding((FrameLayout) rootView, etEmptyPanelSearchContent,
          tvEmptyPanelTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
