/*
 * Binds the biz_payment_layout_payment_common_dialog layout: a LinearLayout root with two
 * LinearLayout containers and two TextViews, money and title. inflate produces the view and calls
 * bind, which resolves containerPaymentAlipay, containerPaymentWechat, money and title in that
 * order. The first absent id ends the search and is reported by resource name in a
 * NullPointerException. Only when all four exist is the binding constructed.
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

public final class BizPaymentLayoutPaymentCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerPaymentAlipay;

  @NonNull
  public final LinearLayout containerPaymentWechat;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView title;

  private BizPaymentLayoutPaymentCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPaymentAlipay, @NonNull LinearLayout containerPaymentWechat,
      @NonNull TextView money, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerPaymentAlipay = containerPaymentAlipay;
    this.containerPaymentWechat = containerPaymentWechat;
    this.money = money;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPaymentLayoutPaymentCommonDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent there are no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPaymentLayoutPaymentCommonDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens afterwards and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.biz_payment_layout_payment_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPaymentLayoutPaymentCommonDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.container_payment_alipay;
      // The cast to LinearLayout happens on this assignment, so a different view class under this
      // id throws ClassCastException rather than breaking out.
      LinearLayout containerPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.container_payment_wechat;
      LinearLayout containerPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentWechat == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BizPaymentLayoutPaymentCommonDialogBinding((LinearLayout) rootView,
          containerPaymentAlipay, containerPaymentWechat, money, title);
    }
    // Only the first gap is reported. For example, if both money and title are missing, the
    // message names money because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
