/*
 * Builds a payment request for an existing order on one of three channels and sends each through
 * the same createOrderPayment call of the V3 order API. Each method sets a fixed channel string
 * and, where the channel needs one, attaches a channel-specific body object. The shared instance
 * is created lazily with double-checked locking, the same way as the coins service.
 */
package app.payment;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.V3OrderApi;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import rx.Observable;

public class OrderPaymentService {

    private V3OrderApi api;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile OrderPaymentService instance;

    public OrderPaymentService(V3OrderApi api) {
        this.api = api;
    }

    public static OrderPaymentService getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderPaymentService.class) {
                if (instance == null) {
                    instance = new OrderPaymentService(SBClient.getInstanceV3(context).getClient()
                            .create(V3OrderApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * For the mini-program channel the body carries only the caller's scheme URL.
     */
    public Observable<OrderPayment> createUmsPayAlipayPayment(String orderId, String schemeUrl) {
        RequestCreateOrderPayment createOrderPayment = new RequestCreateOrderPayment();
        createOrderPayment.channel = "UMSPAY_ALIPAY_MP";
        RequestCreateOrderPayment.UmsPayAliPayMiniProgramBody body =
                new RequestCreateOrderPayment.UmsPayAliPayMiniProgramBody();
        body.schemeUrl = schemeUrl;
        createOrderPayment.body = body;
        return api.createOrderPayment(orderId, createOrderPayment);
    }

    /**
     * For the Wechat channel the body carries only the caller's app name.
     */
    public Observable<OrderPayment> createWechatPayment(String orderId, String appName) {
        RequestCreateOrderPayment createOrderPayment = new RequestCreateOrderPayment();
        createOrderPayment.channel = "WECHAT_MOBILE";
        RequestCreateOrderPayment.WechatPayBody body = new RequestCreateOrderPayment.WechatPayBody();
        body.appName = appName;
        createOrderPayment.body = body;
        return api.createOrderPayment(orderId, createOrderPayment);
    }

    public Observable<OrderPayment> createAlipayPayment(String orderId, int hbFqNum) {
        RequestCreateOrderPayment createOrderPayment = new RequestCreateOrderPayment();
        createOrderPayment.channel = "ALIPAY_MOBILE";
        // Only hbFqNum values 3, 6 and 12 attach a body. Any other value, for example 0 or 24,
        // sends the request with the channel alone and the body field left at its default.
        if (hbFqNum == 3 || hbFqNum == 6 || hbFqNum == 12) {
            RequestCreateOrderPayment.AliPayBody body = new RequestCreateOrderPayment.AliPayBody();
            body.hbFqNum = hbFqNum;
            createOrderPayment.body = body;
        }
        return api.createOrderPayment(orderId, createOrderPayment);
    }
}
