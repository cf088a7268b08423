/*
 * Retrofit declarations for the charge requests. Each one POSTs the order JSON with the app name
 * in the X-Appname header and returns an Observable of a wrapped response carrying the WeChat or
 * Alipay order to sign.
 */
package com.solvilix.biz.payment.api;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface PayApi {

    @POST("api/v2/pay/wechatpay/mobile/request/")
    Observable<SBResponse<WechatOrder>> chargeWechat(
        @Header("X-Appname") String appName,
        @Body JsonObject params);

    @POST("api/v2/pay/alipay/mobile/request/")
    Observable<SBResponse<AlipayOrder>> chargeAlipay(@Header("X-Appname") String appName,
                                              @Body JsonObject params);
}
