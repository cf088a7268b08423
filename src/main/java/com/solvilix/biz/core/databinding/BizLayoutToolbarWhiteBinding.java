/*
 * Binds a LinearLayout root holding one appcompat Toolbar, exposed as toolbarWhite. The inflate
 * overloads produce the tree and call bind, which looks up the toolbar and wraps it with the root,
 * or throws naming its id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutToolbarWhiteBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so the view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  private BizLayoutToolbarWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; attachToParent true adds the root with addView, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds.biz_layout_toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutToolbarWhiteBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new BizLayoutToolbarWhiteBinding((LinearLayout) rootView, toolbarWhite);
    }
    // bind has only one lookup, so a failure here always names toolbar_white.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
