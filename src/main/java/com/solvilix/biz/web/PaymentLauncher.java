/*
 * Starts a client payment screen chosen by charge name and returns a fresh random request id for
 * the attempt. launchPayment URL-decodes the payment url as UTF-8 and passes it with the id to
 * startPaymentActivity. That method picks a web intent, a native intent or the UMS Alipay
 * activity.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import render.action.ActionFactory;
import app.registry.ServiceLocator;

import com.solvilix.biz.payment.activity.UmsAliMPPaymentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

public class PaymentLauncher {
    /**
     * 根据支付类型调起客户端支付，返回本次请求的 id
     */
    public static String launchPayment(Context context, String chargeName, String url, boolean isNightMode) {
        String charge = chargeName;
        // A new id is made on each call and is returned even if decoding fails or the charge name
        // matches no branch; in that case no screen is started.
        String uuId = UUID.randomUUID().toString();
        try {
            final String url2 = URLDecoder.decode(url, "UTF-8");
            startPaymentActivity(context, charge, url2, isNightMode, uuId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uuId;
    }

    /**
     * 是否是支持的支付类型
     */
    public static boolean isPaymentUrl(String chargeName) {
        // Lists the same three names that startPaymentActivity handles; chargeName must be
        // non-null.
        return chargeName.equals("wechatpay") || chargeName.equals("alipay") || chargeName.equals("ums/alipay");
    }

    /**
     * 根据支付类型开始支付
     */
    private static void startPaymentActivity(Context context,
                                             final String chargeName,
                                             final String url,
                                             boolean isNightMode,
                                             @Nullable String requestId) {
        // Names are compared exactly, so for example WechatPay starts nothing.
        Intent intent;
        if (chargeName.equals("wechatpay")) {
            intent = ServiceLocator.getInstance().get(ActionFactory.class).buildWebIntent(context, url, isNightMode, requestId);
            context.startActivity(intent);
        } else if (chargeName.equals("alipay")) {
            intent = ServiceLocator.getInstance().get(ActionFactory.class).buildNativeIntent(context, url, isNightMode, requestId);
            context.startActivity(intent);
        } else if (chargeName.equals("ums/alipay")) {
            intent = UmsAliMPPaymentActivity.intentForPayInfo(context, url, isNightMode, requestId);
            context.startActivity(intent);
        }
    }
}
