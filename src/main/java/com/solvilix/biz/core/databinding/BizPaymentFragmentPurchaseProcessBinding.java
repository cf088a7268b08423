/*
 * Binds the biz_payment_fragment_purchase_process layout, a LinearLayout root with one required
 * PurchaseSuccessView child. inflate builds the view and hands it to bind, which finds
 * success_view and wraps both in an instance, or throws a NullPointerException naming the id if it
 * is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.core.R;
import com.solvilix.biz.payment.PurchaseSuccessView;

public final class BizPaymentFragmentPurchaseProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 购买成功
   */
  @NonNull
  public final PurchaseSuccessView successView;

  private BizPaymentFragmentPurchaseProcessBinding(@NonNull LinearLayout rootView,
      @NonNull PurchaseSuccessView successView) {
    this.rootView = rootView;
    this.successView = successView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentFragmentPurchaseProcessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentFragmentPurchaseProcessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, because the view is then added to it.
    View root = inflater.inflate(R.layout.biz_payment_fragment_purchase_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentFragmentPurchaseProcessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.success_view;
      PurchaseSuccessView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout, and it
      // runs only after the child lookup succeeded.
      return new BizPaymentFragmentPurchaseProcessBinding((LinearLayout) rootView, successView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
