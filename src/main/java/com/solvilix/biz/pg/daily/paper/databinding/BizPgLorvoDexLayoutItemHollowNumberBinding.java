/*
 * Gives typed access to a layout whose root is a single TextView. Both inflate overloads finish in
 * bind, which also accepts an already inflated view, and the resulting rootView and hollowNumberTv
 * fields refer to one and the same TextView.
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

public final class BizPgLorvoDexLayoutItemHollowNumberBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView hollowNumberTv;

  private BizPgLorvoDexLayoutItemHollowNumberBinding(@NonNull TextView rootView,
      @NonNull TextView hollowNumberTv) {
    this.rootView = rootView;
    this.hollowNumberTv = hollowNumberTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowNumberBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There is no search by id here because the root is the text view; passing a root of another
    // type throws ClassCastException.
    TextView hollowNumberTv = (TextView) rootView;
    return new BizPgLorvoDexLayoutItemHollowNumberBinding((TextView) rootView, hollowNumberTv);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the view is added by addView
    // when requested, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_item_hollow_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
