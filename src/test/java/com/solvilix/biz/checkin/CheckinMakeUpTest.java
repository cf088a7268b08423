/*
 * Runs the check-in make-up flow from start to finish under Robolectric, against the shared local
 * backend. A signed-in user opens the check-in calendar page, the page's web view client takes the
 * make-up link, and each next screen is built from the intent the previous one started. The test
 * checks that the first listed missed day is yesterday and clicks its check-in button. It then
 * follows the make-up screen to the page it starts and asks the check-in service whether yesterday
 * now has a log. Afterwards the cookie store is emptied so the signed-in session is not left
 * behind.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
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

import java.time.LocalDate;

import app.resource2.ResourceIds;
import backend.Backend;
import checkin3.CheckinApiService;

/** A page's make-up link lists the missed days, and making one up checks that day in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinMakeUpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the shared backend once for the class; the page URL below is built from its
        // url().
        Backend.shared();
    }

    @Test
    public void makeUpLinkListsTheMissedDaysAndMakingOneUpChecksItIn() throws Exception {
        // The user agent is initialised before any screen is built; apart from the Build fields,
        // the arguments are fixed test values.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn("makeup@school.test");
        // setup() takes the activity to resumed, so the web view and its client exist before the
        // link is offered.
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(RuntimeEnvironment.getApplication()).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "web/checkin/calendar").build()).setup().get();
        // The platform WebView is reached through the binding of the content root's first child,
        // because the shadow's WebViewClient can only be read from the raw WebView.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) page.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();

        // The notification page's make-up link, which NotificationInterceptor hands to the check-in service.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://web.learnsite.example/op/checkin/makeup"));
        // The list screen is built from the intent the page started when its client took the link.
        CheckinMakeUpListActivity list = SignInTest.open(SignInTest.next(page), CheckinMakeUpListActivity.class);
        ListView days = list.findViewById(ResourceIds.checkin_makeup_list);
        // The adapter fills after the backend answers, so the test polls until there is at least
        // one row; returning null keeps await polling.
        SignInTest.await(() -> days.getAdapter().getCount() > 0 ? Boolean.TRUE : null);
        String yesterday = LocalDate.now().minusDays(1).toString();
        // LocalDate.toString gives the yyyy-MM-dd form, so the button's tag must be exactly that
        // text for the first missed day.
        assertEquals(yesterday, days.getAdapter().getView(0, null, days).findViewById(ResourceIds.go_checkin).getTag());

        // A fresh row view is built for the click, so it is not the instance checked above.
        days.getAdapter().getView(0, null, days).findViewById(ResourceIds.go_checkin).performClick();
        CheckinMakeUpActivity makeUp = SignInTest.open(SignInTest.next(list), CheckinMakeUpActivity.class);
        // After a day is made up, the make-up screen starts a further page, which must carry a url
        // extra.
        Intent calendar = SignInTest.next(makeUp);
        assertTrue(calendar.getStringExtra("url") != null);
        // The service call is blocked on so the stored log is read directly; the date only has to
        // start with the day, so any time part after it is allowed.
        assertTrue(CheckinApiService.getInstance(makeUp).fetchCheckinLogByDate(yesterday).toBlocking().single().date
                .startsWith(yesterday));
        com.solvilix.base.http.cookiestore.PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // the store outlives this test's application
    }
}
