/*
 * Binds the biz_payment_layout_purchase_price_single layout, a LinearLayout root with two
 * TextViews for day and price. The two inflate overloads inflate the layout and pass it to bind,
 * which looks up purchase_price_single_day before purchase_price_single_price. It constructs the
 * binding only when both are present. A missing one makes bind throw a NullPointerException
 * carrying that id's resource name.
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

public final class BizPaymentLayoutPurchasePriceSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchasePriceSingleDay;

  @NonNull
  public final TextView purchasePriceSinglePrice;

  private BizPaymentLayoutPurchasePriceSingleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purchasePriceSingleDay, @NonNull TextView purchasePriceSinglePrice) {
    this.rootView = rootView;
    this.purchasePriceSingleDay = purchasePriceSingleDay;
    this.purchasePriceSinglePrice = purchasePriceSinglePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.biz_payment_layout_purchase_price_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentLayoutPurchasePriceSingleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.purchase_price_single_day;
      // The result is cast to TextView on assignment, so another view class under this id throws
      // ClassCastException.
      TextView purchasePriceSingleDay = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceSingleDay == null) {
        break missingId;
      }

      id = R.id.purchase_price_single_price;
      TextView purchasePriceSinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceSinglePrice == null) {
        break missingId;
      }

      return new BizPaymentLayoutPurchasePriceSingleBinding((LinearLayout) rootView,
          purchasePriceSingleDay, purchasePriceSinglePrice);
    }
    // If both ids are absent, only purchase_price_single_day is named, since it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
