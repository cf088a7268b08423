/*
 * Checks that the diary link on the check-in calendar opens that day's detail screen with the note
 * saved for it. The test signs in and makes up yesterday's check-in through the API, then attaches
 * a note to it. It opens the calendar page from the check-in service's home intent, hands its
 * client a diary link for yesterday, and builds the started detail activity. The note and the date
 * shown there are then compared with what was saved.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import app.registry.ServiceLocator;
import app.resource2.ResourceIds;
import backend.Backend;
import checkin3.CheckinApiService;

/** A day's diary link on the check-in calendar opens that day's check-in detail with its note. */
@RunWith(RobolectricTestRunner.class)
public class CheckinDetailTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void calendarDiaryLinkOpensThatDaysDetail() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn("diary@school.test");
        Application app = RuntimeEnvironment.getApplication();
        // LocalDate.toString gives the ISO form, year-month-day joined by dashes, which is the
        // form the API calls and the link use.
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The makeup runs first so the day has a check-in before the note is attached to it.
        CheckinApiService.getInstance(app).fetchMakeup(yesterday).toBlocking().single();
        CheckinApiService.getInstance(app).updateDateNote(yesterday, "Read two chapters").toBlocking().single();

        // The Mine tab's check-in entry (ProfileContent): the calendar page.
        SolvilixWebPageActivity calendar = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                ServiceLocator.getInstance().get(CheckinService.class).createHomeIntent(app)).setup().get();
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) calendar.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();
        // The calendar page loads from the shared backend rather than a live host.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(Backend.shared().url()));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                Backend.shared().url() + "web/checkin/diary?checkin_date=" + yesterday + "&checkin_id=1"));

        // SignInTest.next takes the intent the calendar started and SignInTest.open builds that
        // activity.
        CheckinDetailActivity detail = SignInTest.open(SignInTest.next(calendar), CheckinDetailActivity.class);
        TextView note = detail.findViewById(ResourceIds.checkin_box);
        // The note is filled asynchronously, so the test waits for non-empty text.
        assertEquals("Read two chapters", SignInTest.await(() -> note.getText().length() > 0 ? note.getText().toString() : null));
        // The detail shows the date with slashes, so a date such as 2020-03-04 appears as
        // 2020/03/04.
        assertEquals(yesterday.replace('-', '/'), ((TextView) detail.findViewById(ResourceIds.nomal_date)).getText().toString());
        com.solvilix.base.http.cookiestore.PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // the store outlives this test's application
    }
}
