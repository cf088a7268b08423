/*
 * Robolectric tests that drive the settings screens reached from the home screen's Mine tab,
 * against the shared in-process backend. openOtherSettings initialises the user agent, signs a
 * user in, builds the home activity, selects the Mine tab and taps the settings menu, then follows
 * each started intent into the next screen with SignInTest's next and open. click finds a view by
 * its exact text with withText and clicks its nearest ancestor that has a click listener. The
 * tests check the web compatibility toggle, cache clearing, the badge count and privacy links, and
 * the time zone switch. Where the app works off the test thread, they poll with a loop or with
 * SignInTest.await.
 */
package com.solvilix.school.settings;

import static com.solvilix.biz.account.user.SignInTest.next;
import static com.solvilix.biz.account.user.SignInTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.app.sdk.home.user.privacy.PrivacySettingsActivity;
import com.solvilix.biz.misc.activity.TimeZoneSettingActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.school.R;
import com.solvilix.school.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.SdkIds;

/** The settings page's other-settings row opens the other settings, whose web compatibility row turns X5 over and whose cache row clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {

    /**
     * Backend.shared keeps one server per JVM, so this starts it at most once. The base URL
     * properties it sets are then in place before the app's code first reads them.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, checking a view
     * before its children and the children in index order. Returns null when nothing matches. A
     * view that is neither a match nor a ViewGroup ends its branch, because the loop condition
     * fails at once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row that holds the label. */
    private static void click(View root, String label) {
        // Labels are usually not clickable themselves, so this walks up from the matched label to
        // the first ancestor with a click listener. A label that is absent makes withText return
        // null, and the test then ends with a NullPointerException.
        View view = withText(root, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Mine tab, settings, then its other-settings row. */
    private static OtherSettingActivity openOtherSettings(String account) throws Exception {
        // The user agent is initialised from the emulated build's release, manufacturer and model
        // before signing in and building any screen.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn(account);
        // setup() takes the home activity through create, start and resume so its views exist. The
        // navigation bar then selects the Mine tab, whose settings menu item is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_navigation_bar)).setSelectedItemId(R.id.mine);
        home.findViewById(SdkIds.menu_setting).performClick();
        SettingActivity settings = open(next(home), SettingActivity.class);

        // The search starts at the settings container rather than the decor view, so only rows
        // inside that container can match the label.
        click(settings.findViewById(R.id.id_layout_settings_container), "其他设置");
        // The screen itself (root IndicatorWrapper) can't open yet: its default rotate animation has no
        // resource here (aapt 1 gives attr, not anim, the type id 0x01).
        return open(next(settings), OtherSettingActivity.class);
    }

    @Test
    public void settingsRowOpensOtherSettings() throws Exception {
        OtherSettingActivity other = openOtherSettings("zone@school.test");
        // The web compatibility row turns the X5 web view setting over.
        boolean compat = x5.SettingsPrefs.isX5Compat(other);
        click(other.getWindow().getDecorView(), "网页兼容模式");
        // The value is read before the click, so the check holds whichever way the preference
        // started. Both the stored preference and the x5_compat_switch view must show the flipped
        // value.
        assertEquals(!compat, x5.SettingsPrefs.isX5Compat(other));
        assertEquals(!compat, ((android.widget.Checkable) other.findViewById(R.id.x5_compat_switch)).isChecked());

        // Clearing the cache, once confirmed, deletes the downloaded files.
        java.io.File cached = new java.io.File(com.solvilix.biz.common.utils.StorageUtils.getV2Path(1), "lesson.mp3");
        // mkdirs creates the folder under StorageUtils.getV2Path(1) if needed. createNewFile
        // returns false for a file left over from before, so the assertion also rules out a stale
        // file.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // This click only opens a confirmation AlertDialog; its positive button is what starts the
        // deletion.
        other.findViewById(res.ViewIds.clean_cache_container).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the test thread. The loop polls up to 500 times, idling the main
        // looper and sleeping 10 ms each round, which is about 5 seconds at most, before the file
        // must be gone.
        for (int i = 0; i < 500 && cached.exists(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(cached.exists());
    }

    /** The Mine tab shows the user's badge count; its privacy cell opens the privacy settings, whose policy row opens the policy page. */
    @Test
    public void mineTabShowsTheBadgeCountAndItsPrivacyCellOpensThePrivacySettings() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        // The app signs in through SignInTest. The backend's sign-in endpoint is also called for
        // the same address, only to turn the new session into that user's id, so the badges go to
        // the user the app sees.
        SignInTest.signedIn("privacy@school.test");
        backend.Backend server = backend.Backend.shared();
        String user = server.sessionUser(server.part(backend.UserEndpoints.class).signIn("privacy@school.test"));
        // Two awards, so the Mine tab's badge_num must come to read 2.
        server.part(backend.BadgeEndpoints.class).award(user, "first-week");
        server.part(backend.BadgeEndpoints.class).award(user, "first-book");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_navigation_bar)).setSelectedItemId(R.id.mine);
        TextView badges = home.findViewById(SdkIds.badge_num);
        // The lambda returns "2" only once the badge text reads exactly 2, and null before that,
        // so the count is checked once it has loaded.
        assertEquals("2", SignInTest.await(() -> "2".contentEquals(badges.getText()) ? "2" : null));
        click(home.getWindow().getDecorView(), "安全和隐私");
        PrivacySettingsActivity privacy = open(next(home), PrivacySettingsActivity.class);
        // On the privacy settings for this user, the menu_young cell must be hidden.
        assertEquals(View.GONE, privacy.findViewById(SdkIds.menu_young).getVisibility());

        click(privacy.getWindow().getDecorView(), "隐私政策");
        // The policy row must start the app's own web page activity, with a URL that contains the
        // privacy content path.
        android.content.Intent page = next(privacy);
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/account/privacy/content?"));
        // The personal info list and the forum regulation open their pages in the app, with no leave-app dialog.
        for (String row : new String[] {"个人信息收集清单", "论坛社区跟帖评论服务管理规定"}) {
            click(privacy.getWindow().getDecorView(), row);
            page = next(privacy);
            assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith("https://web.studyapp.example/"));
        }
    }

    /** The time zone row; not checked in today, the warning comes first, then the switch to the device's zone. */
    @Test
    public void timeZoneRowSwitchesTheUsersZoneToTheDevicesOnce() throws Exception {
        // The default zone is switched to Europe/London and restored in finally. Other tests in
        // the same JVM then keep the original zone even if this one fails.
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/London"));
        try {
            OtherSettingActivity other = openOtherSettings("tz@school.test");
            TextView current = other.findViewById(res.ViewIds.cur_time_zone);
            // Waits until the current-zone label shows the zone the app fetched, which contains
            // Beijing. This happens before the time zone screen opens, so the switch starts from a
            // zone that differs from the device's.
            SignInTest.await(() -> current.getText().toString().contains("Beijing") ? "fetched" : null);
            other.findViewById(res.ViewIds.time_zone_container).performClick();
            TimeZoneSettingActivity zone = open(next(other), TimeZoneSettingActivity.class);

            // Choosing the other zone first shows a bottom dialog fragment, found by its tag. Its
            // modify button then brings up an AlertDialog, and that dialog's positive button
            // confirms the change.
            zone.findViewById(res.ViewIds.other_setting_time_zone).performClick();
            androidx.fragment.app.DialogFragment warning = SignInTest.await(() -> (androidx.fragment.app.DialogFragment)
                    zone.getSupportFragmentManager().findFragmentByTag("bottomDialogFragment"));
            warning.requireView().findViewById(app.res3.ViewIds.modify).performClick();
            androidx.appcompat.app.AlertDialog confirm = SignInTest.await(() -> (androidx.appcompat.app.AlertDialog)
                    org.robolectric.shadows.ShadowDialog.getLatestDialog());
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            TextView label = zone.findViewById(res.ViewIds.time_zone_label);
            // The label must come to contain London, the device zone set above. The lambda returns
            // non-null only then.
            assertTrue(SignInTest.await(() -> label.getText().toString().contains("London") ? "switched" : null) != null);
        } finally {
            java.util.TimeZone.setDefault(device);
        }
    }
}
