/*
 * Binds a layout made of one TextView that serves as its own root. Each inflate overload hands the
 * new view to bind, and bind can take any inflated view, storing that same TextView in both
 * rootView and hollowTextTv.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutItemHollowTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView hollowTextTv;

  private BizPgLorvoDexLayoutItemHollowTextBinding(@NonNull TextView rootView,
      @NonNull TextView hollowTextTv) {
    this.rootView = rootView;
    this.hollowTextTv = hollowTextTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is taken as the text view without a lookup, so a root of any other view type throws
    // ClassCastException here.
    TextView hollowTextTv = (TextView) rootView;
    return new BizPgLorvoDexLayoutItemHollowTextBinding((TextView) rootView, hollowTextTv);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attach stays false; the later addView only runs when
    // asked, and it throws if parent is null with attachToParent true.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_item_hollow_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
