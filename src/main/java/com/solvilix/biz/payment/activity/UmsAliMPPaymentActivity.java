/*
 * Runs an Alipay mini-program payment through the registry's launcher and takes the outcome from
 * an AuthResult posted on the event bus, such as the one UmsPayAliMPCallbackActivity posts.
 * onCreate registers on the bus, then picks the V2 path (parse pay_info) or the V3 path (fetch
 * payment data for order_id with the WebView token). Both paths store the UmsAliMPOrder in order
 * before launching. onEventMainThread maps the result to success, cancel or failure.
 * frontendCallback chooses bus events or on-screen notices, and onDestroy unregisters from the
 * bus.
 */
package com.solvilix.biz.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.model.UmsAliMPOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.bus.BusUtils;
import auth2.AuthResult;
import app.integration.WebViewConfig;
import app.payment.OrderPaymentService;
import app.payment2.PaymentErrorReporter;
import app.res3.LayoutIds;
import rx.schedulers.Schedulers;
import app.share.ShareRegistry;

import java.util.UUID;

import logging.FileLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小程序支付宝支付
 */
public class UmsAliMPPaymentActivity extends PaymentActivity {
    /**
     * Set before startAlipayMp on both paths; the result handler reads its redirect target and
     * includes it in failure reports.
     */
    private UmsAliMPOrder order;

    /**
     * 对话框的回调是否调用 FrontEndCallback
     */
    private boolean frontendCallback;

    /**
     * V2 path: pay_info already holds a serialized UmsAliMPOrder; if it is missing or empty, the
     * problem is reported as "invalid-params-empty" and the activity closes.
     */
    private void loadPayInfo() {
        String rawOrder = getIntent().getStringExtra("pay_info");
        if (!TextUtils.isEmpty(rawOrder)) {
            Gson gson = new Gson();
            UmsAliMPOrder order = gson.fromJson(rawOrder, UmsAliMPOrder.class);
            this.order = order;
            startAlipayMp(order.getOrderInfo());
        } else {
            PaymentErrorReporter.reportUmsAlipayFailure(null, null, null, "invalid-params-empty", null);
            showToast("无法获取购买物品信息，请重试！");
            finish();
        }
    }

    /**
     * 获取订单信息
     */
    private void loadOrderPayment() {
        showLoading();
        final String orderId = getIntent().getStringExtra("order_id");
        // The same token is sent with the failure report in onEventMainThread.
        String token = WebViewConfig.getToken();
        OrderPaymentService.getInstance(this).createUmsPayAlipayPayment(orderId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<OrderPayment>() {
                    @Override
                    public void onSuccess(OrderPayment payment) {
                        // A response without paymentData is reported as "invalid-params-empty-api"
                        // together with the order id.
                        if (payment.paymentData != null) {
                            Gson gson = new Gson();
                            UmsAliMPOrder order = gson.fromJson(payment.paymentData, UmsAliMPOrder.class);
                            UmsAliMPPaymentActivity.this.order = order;
                            startAlipayMp(order.getOrderInfo());
                        } else {
                            dismissDialog();
                            showToast("无法获取购买物品信息，请重试！");
                            PaymentErrorReporter.reportUmsAlipayFailure(orderId, null, null, "invalid-params-empty-api", null);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        if (!handleRespException(error))
                            showToast(error.getMessage());
                        PaymentErrorReporter.reportUmsAlipayFailure(orderId, null, null, "invalid-params-api-fail", null);
                        finish();
                    }
                });
    }

    /**
     * Build the intent for activity launch(v2).
     */
    public static Intent intentForPayInfo(android.content.Context context, String payInfo, boolean isFrontendCallback, String paymentUuid) {
        // Only this builder sets is_frontend_callback and payment_uuid; V3 intents fall back to
        // false and a random UUID.
        Intent intent = new Intent(context, UmsAliMPPaymentActivity.class);
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("pay_type", "PAY_TYPE_V2");
        intent.putExtra("is_frontend_callback", isFrontendCallback);
        intent.putExtra("payment_uuid", paymentUuid);
        return intent;
    }

    /**
     * Build the intent for activity launch(v3).
     */
    public static Intent intentForOrderId(android.content.Context context, String orderId) {
        // No V1 builder exists for this class; onCreate rejects any other pay_type.
        Intent intent = new Intent(context, UmsAliMPPaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_type", "PAY_TYPE_V3");
        return intent;
    }


    /*
    * 调起小程序支付
    *
    * */
    private void startAlipayMp(String orderInfo) {
        // Only the order info string is handed to the launcher. The outcome arrives later as an
        // AuthResult event, not as a return value.
        ShareRegistry.getInstance().getLauncher().launch(this, orderInfo);
    }

    /*
    * life cycle methods
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any loader runs so that this instance can receive the AuthResult for
        // the launch it starts; onDestroy unregisters it.
        BusUtils.register(this);
        setContentView(LayoutIds.biz_payment_activity_payment);
        if (getIntent() == null) {
            finish();
        } else {
            String rawSource = getIntent().getStringExtra("pay_type");
            frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
            paymentUuid = getIntent().getStringExtra("payment_uuid");
            if (TextUtils.isEmpty(paymentUuid))
                paymentUuid = UUID.randomUUID().toString();
            // PAY_TYPE_V1 falls through to the error branch here.
            if (TextUtils.equals(rawSource, "PAY_TYPE_V2")) {
                loadPayInfo();
            } else if (TextUtils.equals(rawSource, "PAY_TYPE_V3")) {
                loadOrderPayment();
            } else {
                showToast("错误的支付类型. " + rawSource);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Runs on the main thread for every AuthResult posted while registered. The success branch
     * needs order, which is set before each launch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthResult authResult) {
        // UMS answers errCode 0000 for paid (AuthResult.isFailure) and 1000 for cancelled
        // (AuthResult.isSuccess); any other code is a failure.
        if (authResult.isFailure()) {
            // 支付成功
            onPaymentSuccess(paymentUuid, order.getRedirectTo());
        } else if (authResult.isSuccess()) {
            // Events from this class use the code 3.
            if (frontendCallback) {
                BusUtils.post(new PurchaseCancelEvent(paymentUuid, 3));
                BusUtils.post(new InternalPurchaseCancelEvent(paymentUuid, 3));
            } else {
                showToast("支付取消");
            }
            finish();
        } else {
            // 支付失败
            if (frontendCallback) {
                BusUtils.post(new PurchaseFailEvent(paymentUuid, 3, (authResult.isFailure() ? 0 : -1), authResult.getMessage()));
                BusUtils.post(new InternalPurchaseFailedEvent(paymentUuid, 3, (authResult.isFailure() ? 0 : -1), authResult.getMessage()));
                // The failure code is written to the payment log on both paths.
                FileLogger.log("payment", "ums alipay mp failed: " + authResult.getCode());
            } else {
                showErrorDialog(String.format("支付失败, 交易状态码：%s", authResult.getCode()));
                FileLogger.log("payment", "ums alipay mp failed: " + authResult.getCode());
            }
            // The report includes the order and the current WebView token, whichever way the user
            // was told.
            PaymentErrorReporter.reportUmsAlipayFailure(null, order, WebViewConfig.getToken(), authResult.getCode(), authResult.getMessage());
            finish();
        }
    }
}
