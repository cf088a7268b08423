/*
 * Wraps the inflated purchase dialog layout in an object holding typed, final references to its
 * root RelativeLayout and nine named child views, so callers reach each view without doing their
 * own lookups. Either inflate overload builds the view tree from the layout resource and hands its
 * root to bind. bind finds every child by id and stops at the first one missing; only when all are
 * found does it call the private constructor. Because bind throws rather than returning a partial
 * object, every public field of a returned binding is non-null and stays the same for the
 * binding's lifetime.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.payment.PurchaseSuccessView;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizPaymentPurchaseDialogBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root typed as RelativeLayout;
   * bind casts the view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView purchaseBalanceLable;

  @NonNull
  public final TextView purchaseDialogTitle;

  @NonNull
  public final Button purchasePay;

  @NonNull
  public final RecyclerView purchasePriceList;

  @NonNull
  public final TextView purchasePriceRecharge;

  @NonNull
  public final LinearLayout purchaseSuccessContainer;

  @NonNull
  public final TextView purchaseSuccessLabel;

  @NonNull
  public final PurchaseSuccessView successView;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded; it just stores the
   * references and does no checking of its own.
   */
  private BizPaymentPurchaseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TextView purchaseBalanceLable,
      @NonNull TextView purchaseDialogTitle, @NonNull Button purchasePay,
      @NonNull RecyclerView purchasePriceList, @NonNull TextView purchasePriceRecharge,
      @NonNull LinearLayout purchaseSuccessContainer, @NonNull TextView purchaseSuccessLabel,
      @NonNull PurchaseSuccessView successView) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.purchaseBalanceLable = purchaseBalanceLable;
    this.purchaseDialogTitle = purchaseDialogTitle;
    this.purchasePay = purchasePay;
    this.purchasePriceList = purchasePriceList;
    this.purchasePriceRecharge = purchasePriceRecharge;
    this.purchaseSuccessContainer = purchaseSuccessContainer;
    this.purchaseSuccessLabel = purchaseSuccessLabel;
    this.successView = successView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; with true, LayoutInflater would
    // return parent instead, and bind would then search under the wrong view. A non-null parent
    // still supplies layout params for the root's layout attributes.
    View root = inflater.inflate(LayoutIds.biz_payment_purchase_dialog, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view of this layout. Each id is looked up with
   * ViewBindings.findChildViewById, which searches the views below rootView rather than rootView
   * itself. Each result is cast to the type the layout is expected to use, so a view of the wrong
   * type fails with ClassCastException instead of reaching the break.
   */
  @NonNull
  public static BizPaymentPurchaseDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // A labeled block: a missing view breaks out of it with id still holding the failing id, which
    // skips the constructor and falls through to the exception below. The lookups run in a fixed
    // order, so when several views are missing only the first in this order is reported.
    missingId: {
      id = ViewIds.indicator_wrapper;
      IndicatorWrapper indicatorWrapper =
          (IndicatorWrapper) ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.purchase_balance_lable;
      TextView purchaseBalanceLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseBalanceLable == null) {
        break missingId;
      }

      id = ViewIds.purchase_dialog_title;
      TextView purchaseDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogTitle == null) {
        break missingId;
      }

      id = ViewIds.purchase_pay;
      Button purchasePay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (purchasePay == null) {
        break missingId;
      }

      id = ViewIds.purchase_price_list;
      RecyclerView purchasePriceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceList == null) {
        break missingId;
      }

      id = ViewIds.purchase_price_recharge;
      TextView purchasePriceRecharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceRecharge == null) {
        break missingId;
      }

      id = ViewIds.purchase_success_container;
      LinearLayout purchaseSuccessContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessContainer == null) {
        break missingId;
      }

      id = ViewIds.purchase_success_label;
      TextView purchaseSuccessLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessLabel == null) {
        break missingId;
      }

      id = ViewIds.success_view;
      PurchaseSuccessView successView =
          (PurchaseSuccessView) ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; casting the root to RelativeLayout
      // throws ClassCastException if bind was handed a view of another type.
      return new BizPaymentPurchaseDialogBinding((RelativeLayout) rootView, indicatorWrapper,
          purchaseBalanceLable, purchaseDialogTitle, purchasePay, purchasePriceList,
          purchasePriceRecharge, purchaseSuccessContainer, purchaseSuccessLabel, successView);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message; getResourceName itself throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
