package com.solvilix.biz.skeleton.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.solvilix.biz.account.user.SignInTest;

import app.env.UserSession2;
import app.ui.ids.ResourceIds;
import privacy.PrivacyDialog;
import privacypolicy.PrivacyPreferences;

/** Job 2: a first run's splash asks for the privacy agreement, then goes on to the final stage's screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void firstRunAgreesToPrivacyAndMovesOn() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession2.clearUser(app); // a first run: no user
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(PrivacyPreferences.isNoticeShown(app));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // No signed-in user: the final stage's goToLogin opens the sign-in screen.
        assertEquals("com.solvilix.biz.account.user.bridge.BayLoginMainActivity", next.getComponent().getClassName());
    }
}
