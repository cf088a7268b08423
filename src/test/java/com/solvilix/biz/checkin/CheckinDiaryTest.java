/*
 * Covers the screens reached from a day's check-in detail: the list of all diaries, and the diary
 * editor with its bind-phone prompt. The openDetail helpers make up yesterday's check-in with a
 * note and follow the calendar's diary link to the detail screen. They return only after the note
 * has loaded. openDiary then taps that note to open the editor. After each test the session is
 * cleared, so every test signs in afresh.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.account.api.LoginServiceImpl;
import app.registry.ServiceLocator;
import app.res3.ViewIds;
import app.resource2.ResourceIds;
import backend.Backend;
import checkin3.CheckinApiService;

/** From a day's check-in detail, the list of all diaries and the diary editor. */
@RunWith(RobolectricTestRunner.class)
public class CheckinDiaryTest {

    /**
     * Yesterday in ISO form, computed once when the class loads and shared by every helper and
     * test.
     */
    private static final String DAY = LocalDate.now().minusDays(1).toString();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @After
    public void signOut() {
        // Clearing the session after each test stops the next sign-in from inheriting this test's
        // user.
        new LoginServiceImpl(RuntimeEnvironment.getApplication()).clearSession(); // the store and kept user outlive the application
    }

    /**
     * Signs in with an account name, then runs the shared setup.
     */
    static CheckinDetailActivity openDetail(String account) throws Exception {
        SignInTest.signedIn(account);
        return openDetail();
    }

    /** Yesterday made up with a note, opened from the calendar page's diary link by the signed-in user. */
    static CheckinDetailActivity openDetail() throws Exception {
        // The caller must already be signed in; the makeup and the note are saved for that user.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        Application app = RuntimeEnvironment.getApplication();
        CheckinApiService.getInstance(app).fetchMakeup(DAY).toBlocking().single();
        CheckinApiService.getInstance(app).updateDateNote(DAY, "Read two chapters").toBlocking().single();
        SolvilixWebPageActivity calendar = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                ServiceLocator.getInstance().get(CheckinService.class).createHomeIntent(app)).setup().get();
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) calendar.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();
        // The handled result is not asserted here; the next started activity shows whether the
        // link worked.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                Backend.shared().url() + "web/checkin/diary?checkin_date=" + DAY + "&checkin_id=1");
        CheckinDetailActivity detail = SignInTest.open(SignInTest.next(calendar), CheckinDetailActivity.class);
        TextView note = detail.findViewById(ResourceIds.checkin_box);
        // Waiting for the note means callers always get a detail screen whose data has loaded.
        SignInTest.await(() -> note.getText().length() > 0 ? note : null);
        return detail;
    }

    @Test
    public void allDiariesListsTheUsersCheckinsWithTheirNotes() throws Exception {
        CheckinDetailActivity detail = openDetail("diary-list@school.test");
        detail.findViewById(ResourceIds.checkin_all_diary).performClick();
        CheckinListActivity list = SignInTest.open(SignInTest.next(detail), CheckinListActivity.class);
        ListView rows = list.findViewById(ResourceIds.checkin_list);
        // The wait needs more than one row. The first row's view is then built straight from the
        // adapter with no view to reuse, rather than taken from the list's laid-out children.
        SignInTest.await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
        TextView note = rows.getAdapter().getView(0, null, rows).findViewById(ResourceIds.note);
        assertEquals("Read two chapters", note.getText().toString());
    }

    /** A user who has not checked in yet is told so on the list of all diaries. */
    @Test
    public void allDiariesTellsAUserWithoutCheckinsThatThereAreNone() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        // sessionUser maps the sign-in result to the backend's id for that user, which the list
        // intent needs.
        String userId = Backend.shared().sessionUser(SignInTest.signedIn("diary-none@school.test"));
        // The list is opened directly by intent for this user, bypassing the detail screen.
        CheckinListActivity list = Robolectric.buildActivity(CheckinListActivity.class,
                CheckinListActivity.newIntent(RuntimeEnvironment.getApplication(), userId, "我的")).setup().get();
        View none = list.findViewById(ResourceIds.no_diary_container);
        assertNotNull(SignInTest.await(() -> none.getVisibility() == View.VISIBLE ? none : null));
    }

    /** The diary as the detail's note opens it. */
    static CheckinDiaryActivity openDiary(CheckinDetailActivity detail) {
        // Tapping the note on the detail screen is what starts the diary editor.
        detail.findViewById(ResourceIds.checkin_box).performClick();
        return SignInTest.open(SignInTest.next(detail), CheckinDiaryActivity.class);
    }

    /** A user who signed in with a phone (quick sign-in's SMS code) is not asked to bind one. */
    @Test
    public void theDiaryEditorSavesTheDaysNewNote() throws Exception {
        // Signs in through the profile screen's quick sign-in with an SMS code, so the account has
        // a phone.
        BayLoginMainActivity main = SignInTest.open(SignInTest.accountService()
                .createProfileIntent(RuntimeEnvironment.getApplication()), BayLoginMainActivity.class);
        main.findViewById(ViewIds.quick_login).performClick();
        BayLoginActivity login = SignInTest.open(shadowOf(main).getNextStartedActivity(), BayLoginActivity.class);
        SignInTest.smsSignIn(login, "13900000043");
        // Consumes the home screen that the sign-in starts, so the next started activity seen
        // later is the one from the detail screen.
        SignInTest.next(login); // signed in: home
        // openDetail() without an account keeps the SMS session just made.
        CheckinDiaryActivity diary = openDiary(openDetail());
        ((EditText) diary.findViewById(ResourceIds.diary)).setText("Read three chapters");
        // Sent through the toolbar's 保存 button.
        SignInTest.<View>await(() -> diary.findViewById(ResourceIds.send_diary)).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The save is asynchronous, so the backend's log for the day is polled until it holds the
        // new note.
        assertEquals("Read three chapters", SignInTest.await(() -> {
            String note = CheckinApiService.getInstance(app).fetchCheckinLogByDate(DAY).toBlocking().single().note;
            return note.equals("Read three chapters") ? note : null;
        }));
        // No AlertDialog means the bind-phone prompt was never shown to this phone user.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof AlertDialog));
        // Saving leaves the editor open.
        assertFalse(diary.isFinishing());
    }

    /** A user without a phone is asked to bind one when the diary opens; 取消 closes the diary. */
    @Test
    public void aUserWithoutAPhoneIsAskedToBindOneWhenTheDiaryOpens() throws Exception {
        // An account signed in by name alone has no phone, which is what triggers the prompt.
        CheckinDiaryActivity diary = openDiary(openDetail("diary-no-phone@school.test"));
        // The prompt appears after the editor opens, so the test waits until the latest dialog is
        // an AlertDialog.
        AlertDialog prompt = SignInTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("绑定手机", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button is expected to close the diary, which the wait below confirms.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SignInTest.await(() -> diary.isFinishing() ? true : null));
    }
}
