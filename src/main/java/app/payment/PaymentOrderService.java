/*
 * Requests Alipay and Wechat charge objects for an order through the PayApi client. Each response
 * envelope is unwrapped by handleResponse, inherited from BaseApiService, so subscribers receive
 * whatever Observable that method builds from the envelope. The shared instance comes from a
 * synchronized getInstance rather than double-checked locking.
 */
package app.payment;

import android.content.Context;

import apibase.BaseApiService;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.api.PayApi;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import rx.Observable;
import rx.functions.Func1;

/**
 * 支付相关的服务
 */
public class PaymentOrderService extends BaseApiService {

    private PayApi payApi;

    private static PaymentOrderService instance;

    /**
     * Every call takes the class lock, and only the first caller's context is used to build the
     * client.
     */
    public static synchronized PaymentOrderService getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentOrderService(SBClient.getInstance(context).getClient()
                    .create(PayApi.class));
        }
        return instance;
    }

    /**
     * The constructor is private, so instances are obtained only through getInstance.
     */
    private PaymentOrderService(PayApi payApi) {
        this.payApi = payApi;
    }

    /**
     * 创建阿里支付对象
     */
    public Observable<AlipayOrder> createAlipayOrder(String orderId, JsonObject params) {
        // flatMap replaces each SBResponse with the Observable that handleResponse returns. The
        // params JsonObject is passed to the API exactly as given.
        return payApi.chargeAlipay(orderId, params).flatMap(new Func1<SBResponse<AlipayOrder>, Observable<AlipayOrder>>() {
            @Override
            public Observable<AlipayOrder> call(SBResponse<AlipayOrder> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * 创建微信支付对象
     */
    public Observable<WechatOrder> createWechatOrder(String orderId, JsonObject params) {
        return payApi.chargeWechat(orderId, params).flatMap(new Func1<SBResponse<WechatOrder>, Observable<WechatOrder>>() {
            @Override
            public Observable<WechatOrder> call(SBResponse<WechatOrder> response) {
                return handleResponse(response);
            }
        });
    }
}
