/*
 * Runs an Alipay payment from one of three kinds of launch intent and turns the result status into
 * success, cancel, confirming or failure. onCreate reads pay_type and picks a loader: V1 sends the
 * order_info JSON to PaymentOrderService to create an order, V2 parses a ready pay_info JSON, and
 * V3 asks OrderPaymentService for payment data for an order_id. Each loader stores the parsed
 * AlipayOrder in the order field, then calls startAlipay. startAlipay calls resolveLink on a new
 * thread and posts the returned string to resultHandler on the main thread. The handler reads
 * order and paymentUuid, so both must be set first. frontendCallback decides whether outcomes go
 * out as bus events or as toasts and dialogs.
 */
package com.solvilix.biz.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import alipay.PayResult;
import app.bus.BusUtils;
import app.integration.AppShortNames;
import app.payment.OrderPaymentService;
import app.payment.PaymentOrderService;
import app.payment2.PaymentErrorReporter;
import app.res3.LayoutIds;
import rx.schedulers.Schedulers;
import app.share.ShareRegistry;

import java.util.UUID;

import logging.FileLogger;

/**
 * 支付宝支付
 */
public class AliPaymentActivity extends PaymentActivity {

    /**
     * Assigned by whichever loader succeeds, always before startAlipay, so the result handler can
     * read its redirect target and include it in failure reports.
     */
    private AlipayOrder order;

    /**
     * 对话框的回调是否调用 FrontEndCallback
     */
    private boolean frontendCallback;

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to the main
     * looper and results posted from the pay thread are handled on the UI thread. what 1 carries
     * the raw result string; what 2 only toasts msg.obj.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The parsed status picks the branch: "9000" goes to success, "6001" to
                    // cancel, "8000" or "6004" to confirming, and every other value, including
                    // null, to failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dismissDialog();
                        // onPaymentSuccess posts the success events and finishes the activity, so
                        // this branch does not call finish itself.
                        AliPaymentActivity.this.onPaymentSuccess(paymentUuid, order.getRedirectTo());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        dismissDialog();
                        if (frontendCallback) {
                            // Public and internal events carry the same uuid and the code 2, which
                            // this class uses in every event it posts.
                            BusUtils.post(new PurchaseCancelEvent(paymentUuid, 2));
                            BusUtils.post(new InternalPurchaseCancelEvent(paymentUuid, 2));
                        }
                        else {
                            Toast.makeText(AliPaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                        // Each non-success branch finishes the activity itself once its notice has
                        // been posted or shown.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004") ||
                            TextUtils.equals(resultStatus, "6004")) {
                        // 支付确认中
                        dismissDialog();
                        if (frontendCallback) {
                            BusUtils.post(new PurchaseConfirmingEvent(paymentUuid, 2));
                            BusUtils.post(new InternalPurchaseConfirmingEvent(paymentUuid, 2));
                        }
                        else
                            Toast.makeText(AliPaymentActivity.this, "支付确认中", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        dismissDialog();
                        if (frontendCallback) {
                            // parseResultCode turns a non-numeric status into -1, so a null status
                            // still produces an event with code -1 and the memo text.
                            BusUtils.post(new PurchaseFailEvent(paymentUuid, 2, parseResultCode(resultStatus), payResult.getMemo()));
                            BusUtils.post(new InternalPurchaseFailedEvent(paymentUuid, 2, parseResultCode(resultStatus), payResult.getMemo()));
                        }
                        else {
                            // The dialog's OK or back key also calls finish, and the finish below
                            // closes the activity regardless.
                            showErrorDialog(String.format("支付失败, 交易状态码：%s", resultStatus));
                            FileLogger.log("payment", "alipay failed: " + resultStatus);
                        }
                        // The failure is reported on both paths, whether the caller received
                        // events or the user saw the dialog.
                        PaymentErrorReporter.reportAlipayFailure(null, order, null, "alipay-" + resultStatus, resultInfo);
                        finish();
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(AliPaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void startAlipay(final AlipayOrder order) {
        // The runnable uses the order argument rather than the field, so it works with the order
        // passed in even if the field changes later.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String orderInfo = order.getOrderInfo();
                // resolveLink runs on the worker thread started below, and its return value is the
                // raw result string that PayResult later parses.
                String result = ShareRegistry.getInstance().getLinkResolver().resolveLink(AliPaymentActivity.this, orderInfo, true);
                logDebug("alipay result: " + result);
                // what = 1 routes the message to the result branch of resultHandler.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };

        // use a new thread to call the alipay sdk
        // 重新起一个线程来调用支付宝sdk
        new Thread(payRunnable).start();
    }

    /**
     * V2 path: pay_info already holds a serialized AlipayOrder, so no network call is made. A
     * missing or empty extra is reported as "invalid-params-empty" and the activity closes.
     */
    private void loadPayInfo() {
        String rawOrder = getIntent().getStringExtra("pay_info");
        if (!TextUtils.isEmpty(rawOrder)) {
            Gson gson = new Gson();
            AlipayOrder order = gson.fromJson(rawOrder, AlipayOrder.class);
            this.order = order;
            startAlipay(order);
        } else {
            PaymentErrorReporter.reportAlipayFailure(null, null, null, "invalid-params-empty", null);
            showToast("无法获取购买物品信息，请重试！");
            finish();
        }
    }

    /**
     * 获取订单信息
     */
    private void loadOrderInfo() {
        // getOrderInfoExtra returns null when order_info is missing or empty, so both cases end
        // here.
        JsonObject orderInfo = getOrderInfoExtra();
        if (orderInfo == null) {
            showToast("无法获取购买物品信息，请重试！");
            finish();
        } else {
            showLoading();
            // The app id sent with the order request is the short name mapped from this app's
            // package name.
            String appid = AppShortNames.getShortName(getPackageName());
            // The request runs on the io scheduler and its callbacks run on the main thread.
            // bindUntilEvent(DESTROY) drops them if the activity is destroyed first, so
            // startAlipay is never called on a dead activity.
            PaymentOrderService.getInstance(this).createAlipayOrder(appid, orderInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<AlipayOrder>() {
                        @Override
                        public void onSuccess(AlipayOrder order) {
                            // The loading indicator stays up here; resultHandler dismisses it in
                            // every branch once the payment result arrives.
                            AliPaymentActivity.this.order = order;
                            startAlipay(order);
                            logDebug("alipay order info: " + order.getOrderInfo());
                        }

                        @Override
                        public void onFailure(RespException error) {
                            dismissDialog();
                            if (!handleRespException(error))
                                showToast(error.getMessage());
                            finish();
                        }
                    });
        }
    }

    /**
     * 获取订单信息
     */
    private void loadOrderPayment() {
        showLoading();
        final String orderId = getIntent().getStringExtra("order_id");
        // Defaults to 1 when absent. intentForOrderId does not set hb_fq_num, so a caller wanting
        // another value must add it to the intent itself.
        int installmentsNum = getIntent().getIntExtra("hb_fq_num", 1);
        OrderPaymentService.getInstance(this).createAlipayPayment(orderId, installmentsNum)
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
                            AlipayOrder order = gson.fromJson(payment.paymentData, AlipayOrder.class);
                            AliPaymentActivity.this.order = order;
                            startAlipay(order);
                        } else {
                            dismissDialog();
                            showToast("无法获取购买物品信息，请重试！");
                            PaymentErrorReporter.reportAlipayFailure(orderId, null, null, "invalid-params-empty-api", null);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        if (!handleRespException(error))
                            showToast(error.getMessage());
                        // Unlike the V1 path, a failed request on this path is also reported,
                        // tagged with the order id.
                        PaymentErrorReporter.reportAlipayFailure(orderId, null, null, "invalid-params-api-fail", null);
                        finish();
                    }
                });
    }

    /**
     * 将字符串resultStatus转化为int (eg "9000" -> 9000)
     */
    private static int parseResultCode(String resultStatus) {
        // For example, "9000" yields 9000, while null, "" or "abc" throw and are caught, yielding
        // -1.
        try {
            return Integer.valueOf(resultStatus);
        } catch (Exception e) {
            return -1;
        }
    }

    /*
    * interface for activity
    * */

    /**
     * Build the intent for activity launch(v1).
     * 获取intent
     */
    public static Intent intentForOrderInfo(android.content.Context context, JsonObject orderInfo) {
        Intent intent = new Intent(context, AliPaymentActivity.class);
        // Serialized with Model.toJson so that getOrderInfoExtra can read it back with
        // Model.fromJson.
        intent.putExtra("order_info", Model.toJson(orderInfo));
        intent.putExtra("pay_type", "PAY_TYPE_V1");
        return intent;
    }

    /**
     * Build the intent for activity launch(v2).
     */
    public static Intent intentForPayInfo(android.content.Context context, String payInfo, boolean isFrontendCallback, String paymentUuid) {
        // Only this builder sets is_frontend_callback and payment_uuid; intents from the other
        // builders fall back to false and a random UUID in onCreate.
        Intent intent = new Intent(context, AliPaymentActivity.class);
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
        // V3 intents carry only the order id; payment data is fetched from OrderPaymentService at
        // start.
        Intent intent = new Intent(context, AliPaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_type", "PAY_TYPE_V3");
        return intent;
    }

    /**
     * Get OrderInfo extra from the intent of this activity.
     */
    private JsonObject getOrderInfoExtra() {
        String rawOrderInfo = getIntent().getStringExtra("order_info");
        return !TextUtils.isEmpty(rawOrderInfo) ? Model.fromJson(rawOrderInfo, JsonObject.class) : null;
    }

    /*
    * life cycle methods
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_activity_payment);
        if (getIntent() == null) {
            finish();
        } else {
            String rawSource = getIntent().getStringExtra("pay_type");
            frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
            // paymentUuid is the field inherited from PaymentActivity. It is set before any loader
            // runs so that every event and the success post carry it, and a random UUID is used
            // when the caller gave none.
            paymentUuid = getIntent().getStringExtra("payment_uuid");
            if (TextUtils.isEmpty(paymentUuid))
                paymentUuid = UUID.randomUUID().toString();
            if (TextUtils.equals(rawSource, "PAY_TYPE_V1")) {
                loadOrderInfo();
            } else if (TextUtils.equals(rawSource, "PAY_TYPE_V2")) {
                loadPayInfo();
            } else if (TextUtils.equals(rawSource, "PAY_TYPE_V3")) {
                loadOrderPayment();
            } else {
                // An unknown or missing pay_type is shown to the user and the activity closes
                // without reporting.
                showToast("错误的支付类型. " + rawSource);
                finish();
            }
        }
    }
}
