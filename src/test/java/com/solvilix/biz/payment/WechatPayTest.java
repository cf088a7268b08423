/*
 * Pays with WeChat from two starting points: the charge page reached through a page's coins link,
 * and a page's own pay link. Each test signs a buyer in, installs a WeChat package in
 * Robolectric's package manager, and opens a web page. It hands links straight to the page's
 * WebView client, picks WeChat in the payment dialog, and builds the WeChat payment screen from
 * the recorded intent. It then reads the request sent to WeChat back out of that intent's extras
 * and checks that the backend's orders stay unpaid.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.integration.WebViewConfig;
import app.share2.WebShareTest;
import com.solvilix.school.webview.SchoolLinksTest;
import payment2.PaymentDialog;
import backend.Backend;
import backend.PaymentEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void wechatPayFromTheCoinsPayDialogAsksForAnOrderPaymentThatStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "wechat-buyer");
        SolvilixWebPageActivity page = openPageWithWechatOnThePhone(app, backend);
        // SchoolLinksTest.webView returns the page's WebView, so links can be given to its client
        // directly.
        WebView webView = SchoolLinksTest.webView(page);

        // The page's coins link opens the charge page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, backend.url() + "/coins/charge"));
        // The coins link must start the charge screen; it is built from the intent recorded on the
        // page.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewGroup items = charge.findViewById(R.id.charge_items);
        PaymentTestSession.idleUntil(() -> items.getChildCount() > 0, true);
        // The first item is tapped here; ChargeActivityTest taps the second.
        items.getChildAt(0).performClick();
        // The payment dialog opens asynchronously, so the test waits until the latest dialog is a
        // PaymentDialog before clicking in it.
        PaymentTestSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.container_payment_wechat).performClick();

        // Choosing WeChat must start WechatPaymentActivity from the charge screen.
        Intent pay = shadowOf(charge).getNextStartedActivity();
        assertEquals(WechatPaymentActivity.class.getName(), pay.getComponent().getClassName());
        Robolectric.buildActivity(WechatPaymentActivity.class, pay).setup();
        List<PaymentEndpoints.Order> orders = backend.part(PaymentEndpoints.class).orders("wechat-buyer");
        // Setting up the payment screen is what asks the backend for the order's payment request,
        // so the test waits for one to be recorded.
        PaymentTestSession.idleUntil(() -> !orders.get(0).paymentRequests.isEmpty(), true);
        // The order holds exactly one payment request, WECHAT_MOBILE.
        assertEquals("[WECHAT_MOBILE]", orders.get(0).paymentRequests.toString());
        // The signed request passes the WeChat SDK's checks and reaches WeChat.
        Intent toWechat = SignInTest.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // fromBundle reads the pay request back from the extras of the started intent.
        req.fromBundle(toWechat.getExtras());
        // The prepay id is built from the order's id; an order with id 7, for example, gives
        // "prepay-7".
        assertEquals("prepay-" + orders.get(0).id, req.prepayId);
        // Only the sign's length is checked, not its value.
        assertEquals(32, req.sign.length());
        // Nothing answers the request, so the order stays unpaid.
        assertEquals("unpaid", orders.get(0).status);
    }

    /** WeChat is on the phone and names its pay entry screen; a web page opens as the app opens one. */
    private static SolvilixWebPageActivity openPageWithWechatOnThePhone(Application app, Backend backend) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature comes from WebShareTest.WECHAT_CERTIFICATE, the same certificate the share
        // tests use.
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        // The meta-data names WeChat's pay entry class under the key read from the installed
        // package.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Registers the package with Robolectric's package manager, so lookups for com.tencent.mm
        // find it.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The page opens on /mine with the default listener, as in the other web page tests.
        return Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(backend.url() + "/mine").build()).setup().get();
    }

    /** A page's pay link, 微信 in the payment dialog, the v1 pay API; each order's request reaches WeChat with the app's WeChat app id. */
    @Test
    public void wechatPayFromAPagesPayLinkReachesWechatForEachOrderThatStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "page-buyer");
        SolvilixWebPageActivity page = openPageWithWechatOnThePhone(app, backend);
        WebView webView = SchoolLinksTest.webView(page);
        // Each pass sends its own pay link, so two separate orders are created, one per id.
        for (String id : new String[] {"61558", "61559"}) {
            // The link carries name, amount, id and type=WechatPay as query parameters; the client
            // must take it.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "shanbay.native.app://pay/?name=month&amount=40.0&id=" + id + "&type=WechatPay"));
            // The latest dialog is the payment dialog opened by this pass's link.
            ShadowDialog.getLatestDialog().findViewById(R.id.container_payment_wechat).performClick();
            // The WeChat payment screen is built from the intent the page started in this pass.
            Robolectric.buildActivity(WechatPaymentActivity.class, SignInTest.next(page)).setup();
            Intent toWechat = SignInTest.await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
            PayReq req = new PayReq();
            req.fromBundle(toWechat.getExtras());
            // The request's app id must equal the one WebViewConfig.getToken returns.
            assertEquals(WebViewConfig.getToken(), req.appId);
        }
        List<PaymentEndpoints.Order> orders = backend.part(PaymentEndpoints.class).orders("page-buyer");
        // One order per pass: the two ids give two orders.
        assertEquals(2, orders.size());
        // Orders come back in the order the links were sent: the second holds 61559.
        assertEquals("61559", orders.get(1).params.get("id").getAsString());
        assertTrue(orders.stream().allMatch(order -> order.status.equals("unpaid")));
    }
}
