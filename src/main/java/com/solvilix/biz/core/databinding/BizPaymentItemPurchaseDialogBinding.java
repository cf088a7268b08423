/*
 * Binds the biz_payment_item_purchase_dialog layout, a LinearLayout root holding three TextViews
 * and one CheckBox. Either inflate overload inflates the layout and defers to bind, which resolves
 * the label, price, status and warning ids in that order. It builds the binding only if all four
 * were found. When one is absent it throws a NullPointerException carrying that id's resource
 * name, so the error points at the exact view missing from the layout.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.core.R;

public final class BizPaymentItemPurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPurchaseDialogLabel;

  @NonNull
  public final TextView itemPurchaseDialogPrice;

  @NonNull
  public final CheckBox itemPurchaseDialogStatus;

  @NonNull
  public final TextView itemPurchaseDialogWarning;

  private BizPaymentItemPurchaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPurchaseDialogLabel, @NonNull TextView itemPurchaseDialogPrice,
      @NonNull CheckBox itemPurchaseDialogStatus, @NonNull TextView itemPurchaseDialogWarning) {
    this.rootView = rootView;
    this.itemPurchaseDialogLabel = itemPurchaseDialogLabel;
    this.itemPurchaseDialogPrice = itemPurchaseDialogPrice;
    this.itemPurchaseDialogStatus = itemPurchaseDialogStatus;
    this.itemPurchaseDialogWarning = itemPurchaseDialogWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentItemPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentItemPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; the addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.biz_payment_item_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentItemPurchaseDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_purchase_dialog_label;
      TextView itemPurchaseDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseDialogLabel == null) {
        break missingId;
      }

      id = R.id.item_purchase_dialog_price;
      TextView itemPurchaseDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseDialogPrice == null) {
        break missingId;
      }

      id = R.id.item_purchase_dialog_status;
      // findChildViewById is generic, so the cast to CheckBox happens on this assignment; a view
      // of another class under this id throws ClassCastException here instead of breaking out.
      CheckBox itemPurchaseDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseDialogStatus == null) {
        break missingId;
      }

      id = R.id.item_purchase_dialog_warning;
      TextView itemPurchaseDialogWarning = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseDialogWarning == null) {
        break missingId;
      }

      return new BizPaymentItemPurchaseDialogBinding((LinearLayout) rootView, itemPurchaseDialogLabel,
          itemPurchaseDialogPrice, itemPurchaseDialogStatus, itemPurchaseDialogWarning);
    }
    // Runs only after a break, so id holds the first missing view. For example, it holds
    // item_purchase_dialog_status when the checkbox alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
