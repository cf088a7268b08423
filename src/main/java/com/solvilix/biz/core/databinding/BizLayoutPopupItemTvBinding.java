/*
 * Wraps a layout whose root is itself a TextView, so there are no child lookups and the root is
 * the only view held. Both inflate overloads build the view and pass it to bind, which checks for
 * null and casts.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutPopupItemTvBinding {
  @NonNull
  private final TextView rootView;

  private BizLayoutPopupItemTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutPopupItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutPopupItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_popup_item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutPopupItemTvBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this check is what rejects a null root; the cast below
    // throws ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizLayoutPopupItemTvBinding((TextView) rootView);
  }
}
