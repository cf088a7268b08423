/*
 * Checks the recommendation switch against the backend. After signing in through
 * PaymentTestSession, the screen loads the server's setting, which must show as on, and a tap must
 * turn it off on the server. Both waits poll up to 500 times, 10 ms apart (about five seconds);
 * the first also runs the main looper so the loaded value reaches the switch.
 */
package com.solvilix.biz.app.sdk.recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.sdk.SdkIds;
import backend.Backend;
import backend.PersonalSettingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RecommendSettingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void theSwitchShowsTheServersSettingAndTurningItOffIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "recommend-user");
        RecommendSettingActivity screen = Robolectric.buildActivity(RecommendSettingActivity.class).setup().get();
        SwitchCompat toggle = screen.findViewById(SdkIds.id_setting_switch);
        for (int i = 0; i < 500 && !toggle.isChecked(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(toggle.isChecked());

        toggle.performClick();
        PersonalSettingEndpoints settings = backend.part(PersonalSettingEndpoints.class);
        // Only the backend is polled here, because the change counts only once the server has
        // saved it; the switch state alone would not show that.
        for (int i = 0; i < 500 && settings.recommendOption("recommend-user"); i++) {
            Thread.sleep(10);
        }
        assertFalse(settings.recommendOption("recommend-user"));
    }
}
