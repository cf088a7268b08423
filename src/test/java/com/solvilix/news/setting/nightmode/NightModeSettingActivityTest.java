/*
 * Checks two behaviours. First, while night mode follows the system, the news reader's night
 * button asks through a dialog, and its positive button opens the night mode settings screen. On
 * that screen, choosing night and then eye care changes the global night and eye care state.
 * Second, the status bar helper sets the platform's light status bar flag when a vendor version
 * property is present.
 */
package com.solvilix.news.setting.nightmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.school.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

import app.nightmode.NightModeHelper;
import backend.NewsArticleEndpoints;
import backend.Backend;
import eyecare.EyeCareHelper;
import resources.ViewIds;
import statusbar.StatusBarUtils;

/**
 * The news reader's night button, while night mode follows the system, offers the night mode
 * settings, which switch to night and to eye care.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeSettingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("nm1", "Night Walk", "夜行", Arrays.<String[]>asList(
                new String[]{"The stars came out.", "星星出来了。"}));
    }

    @Test
    public void choosesNightThenEyeCare() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "night-reader-1");
        // Follow-system must be on before the reader is built, since the night button's dialog is
        // what this test drives.
        NightModeHelper.setFollowSystem(true);
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "nm1")).setup().get();
        reader.findViewById(ViewIds.article_bottom_bar_night_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Captures the started intent, then turns follow-system off and signs out before the
        // settings screen is built. The screen is then expected to open with normal checked.
        Intent intent = shadowOf(reader).getNextStartedActivity();
        NightModeHelper.setFollowSystem(false);
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();

        NightModeSettingActivity screen = Robolectric.buildActivity(NightModeSettingActivity.class, intent).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_normal)).isChecked());

        // Tapping the night row's container, rather than its radio button, must both turn night
        // mode on globally and check the night button.
        screen.findViewById(R.id.container_night).performClick();
        assertTrue(NightModeUtils.isNightModeEnabled());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_night)).isChecked());

        // Choosing eye care replaces night: night mode must be off afterwards, and eye care must
        // be on for this context.
        screen.findViewById(R.id.rb_eye).performClick();
        assertFalse(NightModeUtils.isNightModeEnabled());
        assertTrue(EyeCareHelper.isEyeCareEnabled(screen));
    }

    /** On MIUI the light theme's dark status bar icons are set too (the standard flag from API 23 on). */
    @Test
    public void miuiGetsDarkStatusBarIcons() {
        // Sets the vendor version property before any activity exists, so the helper's check sees
        // it when it runs.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        // A bare Activity is enough, since the helper acts only on its window.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(StatusBarUtils.setStatusBarDarkMode(screen, true));
        // The bitmask test checks only that SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is among the decor
        // view's flags, whatever other flags are set.
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
