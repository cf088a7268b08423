/*
 * Wraps the network-failure toast layout, whose only exposed view is its RelativeLayout root; no
 * child views are looked up. Both inflate overloads load the layout and pass the root to bind.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class NetworkFailureToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NetworkFailureToastBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkFailureToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkFailureToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.network_failure_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkFailureToastBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what stops a null root from producing
    // a binding whose getRoot() returns null, since casting null would succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NetworkFailureToastBinding((RelativeLayout) rootView);
  }
}
