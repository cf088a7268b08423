/*
 * Request body for creating an order payment. It holds a channel string, which the PaymentChannel
 * annotation limits to the three constants, plus a body whose subclass matches the channel: an app
 * name for WeChat, an installment number for Alipay, and a scheme URL for the mini program
 * channel.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class RequestCreateOrderPayment {

    /**
     * Source-only retention: lint checks the allowed values, and nothing of the annotation remains
     * at runtime.
     */
    @StringDef({CHANNEL_WECHAT, CHANNEL_ALIPAY, CHANNEL_UMSPAY_ALIPAY_MINI_PROGRAM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentChannel {}

    public static final String CHANNEL_WECHAT = "WECHAT_MOBILE";

    public static final String CHANNEL_ALIPAY = "ALIPAY_MOBILE";

    public static final String CHANNEL_UMSPAY_ALIPAY_MINI_PROGRAM = "UMSPAY_ALIPAY_MP";

    public String channel;

    public Body body;

    @Keep
    public static class Body {

    }

    @Keep
    public static class WechatPayBody extends Body {

        public String appName;
    }

    @Keep
    public static class AliPayBody extends Body {

        public int hbFqNum;
    }

    @Keep
    public static class UmsPayAliPayMiniProgramBody extends Body{

        public String schemeUrl;
    }

}
