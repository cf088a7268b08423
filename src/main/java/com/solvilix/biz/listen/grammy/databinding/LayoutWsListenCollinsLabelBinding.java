/*
 * Wraps one inflated layout whose root is a FrameLayout and exposes two child views found by ID, a
 * TextView and an ImageView, as final public fields. The inflate overloads create the view tree
 * and hand it to bind, which does all the lookups, so a binding can also be made from a view tree
 * inflated elsewhere. Instances are only built by bind, after every required child is found; a
 * missing child ends in a NullPointerException naming its resource.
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
 * Layout: LayoutResIds.layout_ws_listen_collins_label
 */
public final class LayoutWsListenCollinsLabelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView enableApplet;

  @NonNull
  public final ImageView ivWsIssue2;

  private LayoutWsListenCollinsLabelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView enableApplet, @NonNull ImageView ivWsIssue2) {
    this.rootView = rootView;
    this.enableApplet = enableApplet;
    this.ivWsIssue2 = ivWsIssue2;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as a plain View.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type without adding the view; adding is done separately below when asked.
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_collins_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding bind(@NonNull View rootView) {
    int id;

    missingId: {
      id = ViewIds.enable_applet;
      TextView enableApplet = ViewBindings.findChildViewById(rootView, id);
      if (enableApplet == null) {
        break missingId;
      }

      id = ViewIds.iv_ws_issue_2;
      ImageView ivWsIssue2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWsIssue2 == null) {
        break missingId;
      }

      return new LayoutWsListenCollinsLabelBinding((FrameLayout) rootView, enableApplet, ivWsIssue2
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
