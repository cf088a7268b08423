/*
 * Checks that WeChat's cancel answer, arriving at WXPayEntryActivity, finishes both that entry
 * screen and the WeChat payment screen started by PaymentLauncher. fromWechat packs a WeChat
 * response into an intent shaped like one the WeChat app would send, and the entry screen is built
 * from that intent.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.web.PaymentLauncher;
import com.solvilix.school.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;


@RunWith(RobolectricTestRunner.class)
public class WechatPayCallbackTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void wechatsCancelReachesThePaymentScreenThroughWXPayEntryActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A web page's wechatpay callback link, as PurchaseWebEventListener hands it on.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay info has the fields a WeChat pay request needs; its sign is left empty.
        String payInfo = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"prepay-1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"\"}";
        // The pay info is URL-encoded in UTF-8 before it is handed over, as it would arrive in a
        // link.
        PaymentLauncher.launchPayment(page, "wechatpay", URLEncoder.encode(payInfo, "UTF-8"), true);
        Intent payIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(WechatPaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        // The payment screen must be running before the answer arrives, so the answer has a screen
        // to close.
        WechatPaymentActivity pay = Robolectric.buildActivity(WechatPaymentActivity.class, payIntent).setup().get();

        // WeChat answers the pay request: the user cancelled.
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL is the answer the payment screen must treat as a cancel.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWechat(app, WXPayEntryActivity.class, resp)).setup().get();

        // Both screens finish: the entry screen after handling the answer, and the payment screen
        // because the answer reached it.
        assertTrue(entry.isFinishing());
        assertTrue(pay.isFinishing());
    }

    /** The intent WeChat sends back to one of the app's entry activities, carrying its answer. */
    public static Intent fromWechat(Context app, Class<?> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, including errCode, into the bundle that becomes
        // the intent's extras.
        resp.toBundle(bundle);
        // The extra keys below name the sender as the com.tencent.mm package. The checksum call is
        // given the same version number and package as the two extras beside it, so a change to
        // either value belongs in both places.
        return new Intent(app, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 0x27000D00, "com.tencent.mm"));
    }
}
