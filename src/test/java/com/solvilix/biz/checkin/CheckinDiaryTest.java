package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.After;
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
import checkin3.CheckinService2;

/** Issue 11, job 2: from a day's check-in detail, the list of all diaries and the diary editor. */
@RunWith(RobolectricTestRunner.class)
public class CheckinDiaryTest {

    private static final String DAY = LocalDate.now().minusDays(1).toString();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // the store outlives the application
    }

    /** Yesterday made up with a note, opened from the calendar page's diary link. */
    static CheckinDetailActivity openDetail(String account) throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn(account);
        Application app = RuntimeEnvironment.getApplication();
        CheckinService2.getInstance(app).fetchMakeup(DAY).toBlocking().single();
        CheckinService2.getInstance(app).updateDateNote(DAY, "Read two chapters").toBlocking().single();
        SolvilixWebPageActivity calendar = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                ServiceLocator.getInstance().get(CheckinService.class).createHomeIntent(app)).setup().get();
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) calendar.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                Backend.shared().url() + "web/checkin/diary?checkin_date=" + DAY + "&checkin_id=1");
        CheckinDetailActivity detail = SignInTest.open(SignInTest.next(calendar), CheckinDetailActivity.class);
        TextView note = detail.findViewById(ResourceIds.checkin_box);
        SignInTest.await(() -> note.getText().length() > 0 ? note : null);
        return detail;
    }

    @Test
    public void allDiariesListsTheUsersCheckinsWithTheirNotes() throws Exception {
        CheckinDetailActivity detail = openDetail("diary-list@school.test");
        detail.findViewById(ResourceIds.checkin_all_diary).performClick();
        CheckinListActivity list = SignInTest.open(SignInTest.next(detail), CheckinListActivity.class);
        ListView rows = list.findViewById(ResourceIds.checkin_list);
        SignInTest.await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
        TextView note = rows.getAdapter().getView(0, null, rows).findViewById(ResourceIds.note);
        assertEquals("Read two chapters", note.getText().toString());
    }

    @Test
    public void theDiaryEditorSavesTheDaysNewNote() throws Exception {
        CheckinDetailActivity detail = openDetail("diary-edit@school.test");
        detail.findViewById(ResourceIds.checkin_box).performClick();
        CheckinDiaryActivity diary = SignInTest.open(SignInTest.next(detail), CheckinDiaryActivity.class);
        ((EditText) diary.findViewById(ResourceIds.diary)).setText("Read three chapters");
        // Sent through the toolbar's 保存 button.
        SignInTest.<View>await(() -> diary.findViewById(ResourceIds.send_diary)).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Read three chapters", SignInTest.await(() -> {
            String note = CheckinService2.getInstance(app).fetchCheckinLogByDate(DAY).toBlocking().single().note;
            return note.equals("Read three chapters") ? note : null;
        }));
    }
}
