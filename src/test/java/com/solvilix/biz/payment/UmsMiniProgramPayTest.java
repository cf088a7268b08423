/*
 * Follows a web page's UMS pay link into the mini-program pay screen and feeds a cancel answer
 * back through the UMS callback screen. The link is handed straight to the WebView client, and the
 * pay screen is built from the intent the page started. The callback screen is then built with a
 * cancel URI. The test waits until the pay screen finishes and the page has evaluated its cancel
 * JavaScript.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.payment.activity.UmsAliMPPaymentActivity;
import com.solvilix.biz.payment.activity.UmsPayAliMPCallbackActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** UMS Alipay mini-program pay, from a page's pay link to UMS's answer. */
@RunWith(RobolectricTestRunner.class)
public class UmsMiniProgramPayTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void aPagesUmsPayLinkOpensTheMiniProgramPayAndACancelReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user agent is set from the Robolectric device's own build values, not fixed strings.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "/oc/checkout").build()).setup().get();
        // The raw WebView is the one inside the content view's first child, reached through its
        // view binding.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) page.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();

        String payInfo = "{\"orderInfo\":\"ums-order-9\",\"redirectTo\":\"/oc/orders/9\"}";
        // The pay info travels Uri-encoded in payment_info, next to has_callback=1.
        // shouldOverrideUrlLoading must return true, meaning the app takes the link instead of
        // loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://oc/ums/alipay/?has_callback=1&payment_info=" + Uri.encode(payInfo)));
        Intent payIntent = SignInTest.next(page);
        UmsAliMPPaymentActivity pay = SignInTest.open(payIntent, UmsAliMPPaymentActivity.class);
        // The pay_info extra must equal the raw JSON, so the encoding added to the link has been
        // undone.
        assertEquals(payInfo, payIntent.getStringExtra("pay_info"));

        // UMS answers through the app's callback screen: the user cancelled (1000).
        Robolectric.buildActivity(UmsPayAliMPCallbackActivity.class, new Intent(app, UmsPayAliMPCallbackActivity.class)
                .setData(Uri.parse("ums-callback://pay?errCode=1000&errStr=cancel"))).setup();
        // The lambda yields null until the pay screen is finishing.
        assertTrue(SignInTest.await(() -> pay.isFinishing() ? true : null));
        // The cancel must reach the page as a call to handleNativePaymentCancelled().
        assertEquals("handleNativePaymentCancelled()", SignInTest.await(() -> shadowOf(webView).getLastEvaluatedJavascript()));
    }
}
