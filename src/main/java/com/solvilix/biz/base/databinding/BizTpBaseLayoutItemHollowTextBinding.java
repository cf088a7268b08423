/*
 * Wraps a layout consisting of one TextView, returned both by getRoot and as hollowTextTv, the
 * same object. bind skips id lookups, so it fails only on a null root or one that is not a
 * TextView.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutItemHollowTextBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView hollowTextTv;

  private BizTpBaseLayoutItemHollowTextBinding(@NonNull TextView rootView,
      @NonNull TextView hollowTextTv) {
    this.rootView = rootView;
    this.hollowTextTv = hollowTextTv;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowTextBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null root is rejected here with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is some other view type.
    TextView hollowTextTv = (TextView) rootView;

    return new BizTpBaseLayoutItemHollowTextBinding((TextView) rootView, hollowTextTv);
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_item_hollow_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
