/*
 * Binds a toolbar layout: a LinearLayout root holding one Toolbar found by id. inflate passes its
 * root to bind, which either returns a binding with the toolbar or throws NullPointerException
 * naming the missing id.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res4.ViewIds;

public final class BizWelriZaToolbarHomeWhiteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarWhite;

  private BizWelriZaToolbarHomeWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaToolbarHomeWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaToolbarHomeWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done below by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_toolbar_home_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaToolbarHomeWhiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.toolbar_white;
      // The view under this id must be an androidx.appcompat Toolbar, and a framework Toolbar or
      // any other class fails this cast.
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to pass.
      return new BizWelriZaToolbarHomeWhiteBinding((LinearLayout) rootView, toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
