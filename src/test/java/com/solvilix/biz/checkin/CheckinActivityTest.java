/*
 * Checks that a web page's link to today's check-in starts the check-in screen, and that opening
 * that screen records a check-in for the signed-in user. The page's WebViewClient must handle the
 * link and start CheckinActivity. The test builds that activity from the captured intent and polls
 * the check-in API until the status reads HAVE_CHECKIN.
 */
package com.solvilix.biz.checkin;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import backend.Backend;
import checkin3.CheckinApiService;

@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared(); // before the app's classes read the base URLs
    }

    @Test
    public void theTodayLinkOpensTheCheckinScreenWhichChecksTheUserIn() throws Exception {
        Backend backend = Backend.shared();
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "checkin-screen");

        // A web page's link to today's check-in, which UrlHandlers' CheckinInterceptor hands to the service.
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(backend.url() + "/web/checkin/calendar").build()).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // True means the client intercepted the link rather than loading it in the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, backend.url() + "/web/checkin/today"));
        // The start is recorded on the application's shadow, not on the page's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckinActivity.class.getName(), next.getComponent().getClassName());

        // Setting up the activity is what sends the check-in, which completes asynchronously.
        Robolectric.buildActivity(CheckinActivity.class, next).setup();
        // Each of up to 50 rounds queries the status synchronously through toBlocking().single(),
        // then sleeps 100 ms and idles the looper, for about 5 s in all. It ends silently, and the
        // assertion below repeats the query.
        for (int i = 0; i < 50 && !"HAVE_CHECKIN".equals(CheckinApiService.getInstance(app).fetchCheckinStatus().toBlocking().single().status); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("HAVE_CHECKIN", CheckinApiService.getInstance(app).fetchCheckinStatus().toBlocking().single().status);
        PersistentCookieStore.getIntance(app).removeAll(); // the store outlives this test's application
    }
}
