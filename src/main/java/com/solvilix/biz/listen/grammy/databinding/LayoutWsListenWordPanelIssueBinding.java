/*
 * Binds a layout rooted in a FrameLayout with two required children, an ImageView and a TextView,
 * found by ID. The inflate overloads inflate the resource and pass the tree to bind; bind alone
 * can wrap a tree inflated by other code. The resulting object keeps final references and never
 * looks views up again.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_word_panel_issue
 */
public final class LayoutWsListenWordPanelIssueBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWordIssue;

  @NonNull
  public final TextView tvWsSetting;

  private LayoutWsListenWordPanelIssueBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivWordIssue, @NonNull TextView tvWsSetting) {
    this.rootView = rootView;
    this.ivWordIssue = ivWordIssue;
    this.tvWsSetting = tvWsSetting;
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
  public static LayoutWsListenWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel_issue, parent, false);
    // With attachToParent true the view is added as the last child of parent, after the inflater
    // has already given it layout params from parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenWordPanelIssueBinding bind(@NonNull View rootView) {
    int id;

    missingId: {
      id = ViewIds.iv_word_issue;
      ImageView ivWordIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      // The ID is stored before the lookup so a null result leaves id naming this view for the
      // message below.
      id = ViewIds.tv_ws_setting;
      TextView tvWsSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWsSetting == null) {
        break missingId;
      }

      // Both lookups passed; the cast requires the root to be a FrameLayout.
      return new LayoutWsListenWordPanelIssueBinding((FrameLayout) rootView, ivWordIssue,
          tvWsSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
