/*
 * Binds the biz_payment_layout_purchase_price layout, a LinearLayout root with two TextViews for
 * price and day and a divider View. bind resolves purchase_price, purchase_price_day and
 * purchase_price_divider in that order. Any absent id ends the lookup with a NullPointerException
 * naming it; otherwise the private constructor stores all three with the root.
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

public final class BizPaymentLayoutPurchasePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchasePrice;

  @NonNull
  public final TextView purchasePriceDay;

  /**
   * Declared as plain View, so any view class under purchase_price_divider is accepted.
   */
  @NonNull
  public final View purchasePriceDivider;

  private BizPaymentLayoutPurchasePriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purchasePrice, @NonNull TextView purchasePriceDay,
      @NonNull View purchasePriceDivider) {
    this.rootView = rootView;
    this.purchasePrice = purchasePrice;
    this.purchasePriceDay = purchasePriceDay;
    this.purchasePriceDivider = purchasePriceDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params without attaching. addView below adds the view only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.biz_payment_layout_purchase_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.purchase_price;
      TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      id = R.id.purchase_price_day;
      TextView purchasePriceDay = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceDay == null) {
        break missingId;
      }

      id = R.id.purchase_price_divider;
      View purchasePriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-LinearLayout root; it runs only after
      // all three children were found.
      return new BizPaymentLayoutPurchasePriceBinding((LinearLayout) rootView, purchasePrice,
          purchasePriceDay, purchasePriceDivider);
    }
    // For example, a layout lacking only the divider reaches here with id equal to
    // R.id.purchase_price_divider, after both TextViews were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
