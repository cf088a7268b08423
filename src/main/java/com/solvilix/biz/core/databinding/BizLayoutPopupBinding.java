/*
 * Wraps the LayoutIds.biz_layout_popup layout, whose LinearLayout root is exposed twice, through
 * getRoot and as the public popupContainer field, with no child lookups.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;

public final class BizLayoutPopupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupContainer;

  private BizLayoutPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupContainer) {
    this.rootView = rootView;
    this.popupContainer = popupContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutPopupBinding bind(@NonNull View rootView) {
    // The only failure checks are this null test, which throws NullPointerException with the
    // message rootView, and the casts below, which throw ClassCastException for a root that is not
    // a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // popupContainer is the root itself, so it and getRoot return the same object.
    LinearLayout popupContainer = (LinearLayout) rootView;
    return new BizLayoutPopupBinding((LinearLayout) rootView, popupContainer);
  }
}
