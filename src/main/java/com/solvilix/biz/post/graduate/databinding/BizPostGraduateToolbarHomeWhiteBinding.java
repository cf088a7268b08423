/*
 * Binds a layout whose `LinearLayout` root wraps a single required `Toolbar`. `inflate` creates
 * the view from the layout resource and hands it to `bind`, which resolves the toolbar by id and
 * fails with a `NullPointerException` naming the id when it is absent.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateToolbarHomeWhiteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarWhite;

  private BizPostGraduateToolbarHomeWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateToolbarHomeWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateToolbarHomeWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, comes back. Attaching happens
    // separately below, and a null parent with `attachToParent` true throws there.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_toolbar_home_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateToolbarHomeWhiteBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block without returning means the toolbar lookup failed, and `id`
    // still holds its resource id for the message.
    missingId: {
      id = ResourceIds.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a `LinearLayout` and the found child to be an
      // appcompat `Toolbar`.
      return new BizPostGraduateToolbarHomeWhiteBinding((LinearLayout) rootView, toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
