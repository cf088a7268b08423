package com.solvilix.biz.skeleton.splash;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(PrivacyPreferences.isNoticeShown(app));
        // The final stage (SplashModule) starts the next screen: InitActivity, or the sign-in screen
        // when no user is signed in once the account service is registered.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertNotEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
