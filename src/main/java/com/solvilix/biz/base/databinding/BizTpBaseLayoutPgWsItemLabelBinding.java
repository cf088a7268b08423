/*
 * Binds a label layout whose root is itself the only bound view, a TextView. No child lookup is
 * done and no resource id is needed.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutPgWsItemLabelBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as the root.
   */
  @NonNull
  public final TextView wsItemLabelTv;

  private BizTpBaseLayoutPgWsItemLabelBinding(@NonNull TextView rootView,
      @NonNull TextView wsItemLabelTv) {
    this.rootView = rootView;
    this.wsItemLabelTv = wsItemLabelTv;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the TextView itself. With attachToParent true it is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemLabelBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException whose message is just "rootView", before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    TextView wsItemLabelTv = (TextView) rootView;

    return new BizTpBaseLayoutPgWsItemLabelBinding((TextView) rootView, wsItemLabelTv);
  }
}
