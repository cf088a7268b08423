/*
 * Runs one WeChat Pay attempt and turns its result into UI feedback or bus events. onCreate reads
 * the pay_type extra, which one of the three static intent factories sets, and picks where the
 * WechatOrder comes from: a server call built from order_info JSON (V1), a pay_info JSON string
 * parsed directly (V2), or a payment created for an order_id (V3). Each path that obtains an order
 * stores it in wechatOrder and passes it to startWechatPay, which hands the signing fields to the
 * registered share handler. The outcome comes back as a WXPayResult bus event, so the activity
 * stays registered on the bus from onCreate until onDestroy.
 */
package com.solvilix.biz.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.model.WechatOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.bus.BusUtils;
import app.integration.AppShortNames;
import app.integration.WebViewConfig;
import logging.FileLogger;
import app.payment.OrderPaymentService;
import app.payment.PaymentOrderService;
import app.res3.LayoutIds;
import rx.android.schedulers.AndroidSchedulers;
import app.share.ShareRegistry;
import app.payment2.PaymentErrorReporter;
import events.WXPayResult;
import app.share.ShareHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.UUID;

public class WechatPaymentActivity extends PaymentActivity {

    /**
     * Order being paid; whichever load path succeeds sets it, and onEventMainThread reads it again
     * for the redirect target and the failure report.
     */
    private WechatOrder wechatOrder;
    /**
     * True only when the intent asked for frontend callbacks; only the V2 factory sets this extra,
     * so other intents default to false. When true, cancel and failure are posted as bus events
     * instead of being shown to the user.
     */
    private boolean frontendCallback;

    /**
     * 从 v1 的 intent 传递订单信息中获取订单信息
     */
    private JsonObject getOrderInfoFromIntent() {
        String orderInfoString = getIntent().getStringExtra("order_info");
        JsonObject orderInfo = null;
        // Returns null when the extra is missing or empty, and requestWechatOrder treats that as
        // unusable input and closes the activity.
        if (!TextUtils.isEmpty(orderInfoString)) {
            orderInfo = Model.fromJson(orderInfoString, JsonObject.class);
        }
        return orderInfo;
    }

    /**
     * v1 模式, 请求购买商品订单信息接口
     */
    private void requestWechatOrder() {
        JsonObject orderInfo = getOrderInfoFromIntent();
        if (orderInfo == null) {
            showToast("无法获取购买物品信息，请重试！");
            finish();
            return;
        }

        showLoading();
        String appName = AppShortNames.getShortName(getPackageName());
        // Network work runs on the io scheduler and results return on the main thread, because the
        // callbacks touch dialogs and toasts. Binding to DESTROY drops the subscription, so a late
        // response never calls back into a destroyed activity.
        PaymentOrderService.getInstance(this)
                .createWechatOrder(appName, orderInfo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WechatOrder>() {
                    @Override
                    public void onSuccess(WechatOrder order) {
                        // Stored before payment starts because the result handler reads it later.
                        wechatOrder = order;
                        startWechatPay(order);
                        dismissDialog();
                    }
                    @Override
                    public void onFailure(RespException error  ) {
                        // The progress dialog is dismissed here, and the activity closes after the
                        // toast.
                        dismissDialog();
                        // handleRespException gets the first chance at the error; when it returns
                        // false, the raw error message is shown instead.
                        if(!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                        finish();
                    }
                });

    }

    /**
     * v2 模式, 根据 intent 中的支付信息拉起微信支付
     */
    private void loadOrderFromPayInfo() {
        String payInfo = getIntent().getStringExtra("pay_info");
        if (!TextUtils.isEmpty(payInfo)) {
            // pay_info must already be the WechatOrder JSON, so this mode makes no server call.
            this.wechatOrder = new Gson().fromJson(payInfo, WechatOrder.class);
            startWechatPay(this.wechatOrder);
        } else {
            // Reported without an order id because v2 intents carry none; the activity then
            // closes.
            PaymentErrorReporter.reportWechatFailure(null, null, null, "invalid-params-empty", null);
            showToast("无法获取购买物品信息，请重试！");
            finish();
        }
    }

    private void fetchOrderPayment() {
        showLoading();
        // Both extras come from createIntentFromOrderId. They are final so the callbacks can use
        // them in failure reports.
        final String orderId = getIntent().getStringExtra("order_id");
        final String appType = getIntent().getStringExtra("app_type");
        OrderPaymentService.getInstance(this).createWechatPayment(orderId, appType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<OrderPayment>() {
                    @Override
                    public void onSuccess(OrderPayment orderPayment) {
                        dismissDialog();
                        // paymentData is raw JSON that is parsed here as a WechatOrder. Without it
                        // there is nothing to sign, so the attempt is reported and abandoned.
                        if (orderPayment.paymentData != null) {
                            WechatOrder order = new Gson().fromJson(orderPayment.paymentData, WechatOrder.class);
                            wechatOrder = order;
                            startWechatPay(order);
                        } else {
                            // The report key joins both extras; for example, order 42 with a null
                            // app type gives "42|null".
                            PaymentErrorReporter.reportWechatFailure(orderId + "|" + appType, null, null, "invalid-params-empty-api", null);
                            showToast("无法获取购买物品信息，请重试！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        if(!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                        PaymentErrorReporter.reportWechatFailure(orderId + "|" + appType, null, null, "invalid-params-api-fail", null);
                        finish();
                    }
                });
    }

    /**
     * V1 intent: the order JSON is serialized into order_info, and getOrderInfoFromIntent rebuilds
     * it.
     */
    public static Intent createIntentFromOrderInfo(Context context, JsonObject data) {
        Intent intent = new Intent(context, WechatPaymentActivity.class);
        intent.putExtra("order_info", Model.toJson(data));
        intent.putExtra("pay_type", "PAY_TYPE_V1");
        return intent;
    }

    /**
     * V3 intent: only identifiers travel in the intent, and fetchOrderPayment fetches the payment
     * data.
     */
    public static Intent createIntentFromOrderId(Context context, String orderId, String appType) {
        Intent intent = new Intent(context, WechatPaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_type", "PAY_TYPE_V3");
        intent.putExtra("app_type", appType);
        return intent;
    }

    /**
     * V2 intent: the caller supplies ready pay_info and chooses frontend callbacks. Its params
     * value becomes the payment_uuid that tags the result events.
     */
    public static Intent createIntentFromPayInfo(Context context, String payInfo, boolean frontendCallback, String params) {
        Intent intent = new Intent(context, WechatPaymentActivity.class);
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("pay_type", "PAY_TYPE_V2");
        intent.putExtra("is_frontend_callback", frontendCallback);
        intent.putExtra("payment_uuid", params);
        return intent;
    }

    /**
     * Maps the order onto share parameters and dispatches them through the registered share
     * handler for the channel from WebViewConfig. Nothing is returned here; the outcome is handled
     * in onEventMainThread.
     */
    private void startWechatPay(WechatOrder wo) {
        // The argument order must match the ShareParams constructor and the fields WxPayRegistrar
        // reads: appid, noncestr, package, partnerid, prepayid, sign, timestamp.
        ShareHandler.ShareParams shareParams = new ShareHandler.ShareParams(
                wo.getAppid(),
                wo.getNoncestr(),
                wo.getPackageName(),
                wo.getPartnerid(),
                wo.getPrepayid(),
                wo.getSign(),
                wo.getTimestamp()
        );
        ShareRegistry.getInstance().getShareHandler().share(this, WebViewConfig.getChannel(), shareParams );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_activity_payment);
        // Registered before any load path can start payment, so the WXPayResult subscriber is in
        // place. onDestroy unregisters, including after the early finish below.
        BusUtils.register(this);

        if (getIntent() == null) {
            finish();
            return;
        }

        String payType = getIntent().getStringExtra("pay_type");

        frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
        // paymentUuid is the inherited field that tags success, cancel and failure. When the
        // intent has none, a random UUID is used so events still carry an id.
        paymentUuid = getIntent().getStringExtra("payment_uuid");
        if (TextUtils.isEmpty(paymentUuid)) {
            paymentUuid = UUID.randomUUID().toString();
        }

        // A missing or unknown pay_type, such as null, falls to the last branch, which shows the
        // value and closes.
        if (TextUtils.equals(payType, "PAY_TYPE_V1")) {
            requestWechatOrder();
        } else if (TextUtils.equals(payType, "PAY_TYPE_V2")) {
            loadOrderFromPayInfo();
        } else if (TextUtils.equals(payType, "PAY_TYPE_V3")) {
            fetchOrderPayment();
        } else {
            showToast("错误的支付类型. " + payType);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread, so dialogs and toasts can be shown directly. Success hands
     * paymentUuid and the order's redirect target to onPaymentSuccess; cancel and failure finish
     * the activity here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResult event) {
        if (event.isSuccess()) {
            onPaymentSuccess(paymentUuid, wechatOrder.getRedirectTo());
        } else if (event.isCancelled()) {
            // Frontend callers get both the public and the internal cancel event with the same
            // uuid; otherwise the user just sees a toast.
            if (frontendCallback) {
                BusUtils.post(new PurchaseCancelEvent(paymentUuid, 1));
                BusUtils.post(new InternalPurchaseCancelEvent(paymentUuid, 1));
            } else {
                showToast("支付取消");
            }
            finish();
        } else {
            if (frontendCallback) {
                BusUtils.post(new PurchaseFailEvent(paymentUuid,
                        1,
                        event.getErrorCode(),
                        event.getErrorMessage()));
                BusUtils.post(new InternalPurchaseFailedEvent(paymentUuid,
                        1,
                        event.getErrorCode(),
                        event.getErrorMessage()));
            } else {
                showErrorDialog(String.format("支付失败, 交易状态码：%s", event.getErrorCode()));
                FileLogger.log("payment", "wechat failed: " + event.getErrorCode());
            }

            // Every failure is reported whatever the callback mode, with a reason built from the
            // WeChat code; for example, code -1 gives "wechat--1".
            PaymentErrorReporter.reportWechatFailure(null,
                    wechatOrder,
                    WebViewConfig.getChannel(),
                    "wechat-" + event.getErrorCode(),
                    event.getErrorMessage());

            finish();
        }
    }

}
