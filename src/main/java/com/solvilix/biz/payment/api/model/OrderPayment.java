package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * paymentData stays raw JSON until the caller parses it for its channel.
 */
@Keep
public class OrderPayment {
    /**
     * Please parse paymentData by channel, e.g. WechatOrder for wechat mobile app.
     */
    public JsonElement paymentData;
}
