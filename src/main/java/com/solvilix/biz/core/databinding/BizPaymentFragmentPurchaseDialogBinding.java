/*
 * Holds typed references to the views of the biz_payment_fragment_purchase_dialog layout, whose
 * root must be an IndicatorWrapper. Both inflate overloads funnel into bind, which looks up six
 * child ids in a fixed order and passes them to the private constructor, so an instance exists
 * only once every view was found. The first lookup that returns null ends the search, and bind
 * throws a NullPointerException naming that resource id. Callers reach the views through the
 * public final fields and the root through getRoot.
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

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.core.R;

public final class BizPaymentFragmentPurchaseDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object as indicatorWrapper, since
   * bind casts the root view for both.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout containerConfirm;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView purchaseDialogAccountBalance;

  @NonNull
  public final TextView purchaseDialogConfirm;

  /**
   * 关闭窗口
   */
  @NonNull
  public final TextView purchaseDialogDismiss;

  /**
   * 价目表
   */
  @NonNull
  public final LinearLayout purchaseDialogPricesContainer;

  /**
   * 充值
   */
  @NonNull
  public final TextView purchaseDialogRecharge;

  private BizPaymentFragmentPurchaseDialogBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout containerConfirm, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull TextView purchaseDialogAccountBalance, @NonNull TextView purchaseDialogConfirm,
      @NonNull TextView purchaseDialogDismiss, @NonNull LinearLayout purchaseDialogPricesContainer,
      @NonNull TextView purchaseDialogRecharge) {
    this.rootView = rootView;
    this.containerConfirm = containerConfirm;
    this.indicatorWrapper = indicatorWrapper;
    this.purchaseDialogAccountBalance = purchaseDialogAccountBalance;
    this.purchaseDialogConfirm = purchaseDialogConfirm;
    this.purchaseDialogDismiss = purchaseDialogDismiss;
    this.purchaseDialogPricesContainer = purchaseDialogPricesContainer;
    this.purchaseDialogRecharge = purchaseDialogRecharge;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentFragmentPurchaseDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentFragmentPurchaseDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while attaching is done separately below; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.biz_payment_fragment_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child id makes bind throw after inflation, and after the root was already added to
    // parent if attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static BizPaymentFragmentPurchaseDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.container_confirm;
      LinearLayout containerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (containerConfirm == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the indicatorWrapper field, so this cast throws
      // ClassCastException if the layout's root is not an IndicatorWrapper.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.purchase_dialog_account_balance;
      TextView purchaseDialogAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogAccountBalance == null) {
        break missingId;
      }

      id = R.id.purchase_dialog_confirm;
      TextView purchaseDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogConfirm == null) {
        break missingId;
      }

      id = R.id.purchase_dialog_dismiss;
      TextView purchaseDialogDismiss = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogDismiss == null) {
        break missingId;
      }

      id = R.id.purchase_dialog_prices_container;
      LinearLayout purchaseDialogPricesContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogPricesContainer == null) {
        break missingId;
      }

      id = R.id.purchase_dialog_recharge;
      TextView purchaseDialogRecharge = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogRecharge == null) {
        break missingId;
      }

      return new BizPaymentFragmentPurchaseDialogBinding((IndicatorWrapper) rootView,
          containerConfirm, indicatorWrapper, purchaseDialogAccountBalance, purchaseDialogConfirm,
          purchaseDialogDismiss, purchaseDialogPricesContainer, purchaseDialogRecharge);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
