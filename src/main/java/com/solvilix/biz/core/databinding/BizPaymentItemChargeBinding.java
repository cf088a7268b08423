/*
 * Binds the biz_payment_item_charge layout: a LinearLayout root with two TextViews, coins and rmb,
 * and a plain View, line. bind looks them up in the order coins, line, rmb and stops at the first
 * one missing, throwing a NullPointerException with that id's resource name. Otherwise it builds
 * the binding through the private constructor.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.core.R;

public final class BizPaymentItemChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coins;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView rmb;

  private BizPaymentItemChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView coins,
      @NonNull View line, @NonNull TextView rmb) {
    this.rootView = rootView;
    this.coins = coins;
    this.line = line;
    this.rmb = rmb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentItemChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so layout params come from parent without adding the view
    // twice. The optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_payment_item_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentItemChargeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rmb;
      TextView rmb = ViewBindings.findChildViewById(rootView, id);
      if (rmb == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for any other root type.
      return new BizPaymentItemChargeBinding((LinearLayout) rootView, coins, line, rmb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
