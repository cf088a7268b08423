/*
 * Binds a LinearLayout-rooted layout to its two required children, a RecyclerView and a TextView.
 * inflate inflates the layout and passes the root to bind, which finds both children in order and
 * builds the instance only if neither is missing.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizPaymentActivityChargeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCoinsRefund;

  private BizPaymentActivityChargeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCoinsRefund) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCoinsRefund = tvCoinsRefund;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static BizPaymentActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_payment_activity_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentActivityChargeBinding bind(@NonNull View rootView) {
    int id;
    // The recycler_view lookup runs first, so when both children are absent the exception names
    // recycler_view and tv_coins_refund is never searched.
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tv_coins_refund;
      TextView tvCoinsRefund = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsRefund == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout passes both lookups and then
      // throws ClassCastException.
      return new BizPaymentActivityChargeBinding((LinearLayout) rootView, recyclerView,
          tvCoinsRefund);
    }
    // id still holds the id whose lookup returned null; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
