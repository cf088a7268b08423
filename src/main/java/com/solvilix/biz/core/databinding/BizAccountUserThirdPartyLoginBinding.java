/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views, only the root through
 * getRoot. inflate builds the tree, optionally attaches it, and passes it to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizAccountUserThirdPartyLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizAccountUserThirdPartyLoginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserThirdPartyLoginBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check on rootView is the only validation before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is unchecked, so a root that is not a FrameLayout throws ClassCastException here.
    return new BizAccountUserThirdPartyLoginBinding((FrameLayout) rootView);
  }

  @NonNull
  public static BizAccountUserThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_account_user_third_party_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. It runs before bind, so the root is
      // attached regardless.
      parent.addView(root);
    }
    return bind(root);
  }
}
