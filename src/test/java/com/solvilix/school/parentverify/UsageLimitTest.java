package com.solvilix.school.parentverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.school.R;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.school.parentverify.domain.AppUsageTimerHolder;
import com.solvilix.school.parentverify.ui.UsageLimitCoordinator;
import com.solvilix.school.parentverify.ui.UsageLimitGlobalIntegration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.env.UserStore;
import backend.Backend;
import usagelimit.UsageLimitPrefs;

/** Past the usage limit the app blocks with the parent's digit check, which the right digits clear. */
@RunWith(RobolectricTestRunner.class)
public class UsageLimitTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /**
     * Robolectric makes a new Application for each test in one JVM, while the integration is a
     * process singleton: when it still holds an earlier Application's timer, set it up for this one
     * as RealSchoolApplication.onCreated does.
     */
    private static void integrationForThisApplication() throws Exception {
        Field coordinator = UsageLimitGlobalIntegration.class.getDeclaredField("coordinator");
        coordinator.setAccessible(true);
        Field timer = UsageLimitCoordinator.class.getDeclaredField("timer");
        timer.setAccessible(true);
        if (timer.get(coordinator.get(null)) != AppUsageTimerHolder.currentTimer()) {
            coordinator.set(null, null);
            UsageLimitGlobalIntegration.register(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void overTheLimitTheParentDigitCheckUnlocks() throws Exception {
        parentDigitsUnlock("eye@school.test", false);
    }

    @Test
    public void afterARotationTheParentDigitCheckStillResetsTheTimer() throws Exception {
        parentDigitsUnlock("rotate@school.test", true);
    }

    /**
     * Brings the signed-in user over the limit, optionally recreates the home screen (a rotation)
     * with the dialog open, then enters the three digits: the dialog closes and the timer is reset.
     */
    private static void parentDigitsUnlock(String user, boolean rotated) throws Exception {
        integrationForThisApplication();
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn(user);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.home_navigation_bar)).setSelectedItemId(R.id.mine);
        SignInTest.await(() -> UserStore.hasUser(home) ? true : null);
        UsageLimitPrefs prefs = new UsageLimitPrefs(home, () -> UserStore.getUserIdStr(home));
        prefs.setEnabled(true);
        prefs.setAccumulatedMs(prefs.getThresholdMinutes() * 60_000L);

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        if (rotated) {
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int label : new int[] {R.id.tv_chinese_0, R.id.tv_chinese_1, R.id.tv_chinese_2}) {
            int digit = "零一二三四五六七八九".indexOf(((TextView) dialog.findViewById(label)).getText().toString());
            dialog.findViewById(home.getResources().getIdentifier("btn_key_" + digit, "id", home.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals(0L, prefs.getAccumulatedMs());
    }
}
