/*
 * Binds a LinearLayout-rooted layout to three required children: two TextViews and a ProgressBar.
 * inflate inflates the layout and forwards the root to bind. bind finds the children in order and
 * builds the instance only when all three exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizPaymentFragmentCoinsPurchaseSuccessBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView back;

  @NonNull
  public final ProgressBar progressbar;

  private BizPaymentFragmentCoinsPurchaseSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalance, @NonNull TextView back, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.back = back;
    this.progressbar = progressbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentFragmentCoinsPurchaseSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. The root is attached by addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static BizPaymentFragmentCoinsPurchaseSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_payment_fragment_coins_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentFragmentCoinsPurchaseSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go account_balance, back, progressbar. A break leaves id at the failed one, so with
    // back absent the message names back and progressbar is never searched.
    missingId: {
      id = ViewIds.account_balance;
      TextView accountBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountBalance == null) {
        break missingId;
      }

      id = ViewIds.back;
      TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all three children are found.
      return new BizPaymentFragmentCoinsPurchaseSuccessBinding((LinearLayout) rootView,
          accountBalance, back, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
