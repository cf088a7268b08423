package com.solvilix.biz.shanyan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.boot.module.AuthModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.CheckBox;

import com.solvilix.sdk.fly.verify.R;
import com.solvilix.sdk.fly.verify.ui.FlyVerifyLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

import app.onekey.PushSettings;
import app.onekey.PushSettingsHolder;

/** Sign-in screens offer one-key sign-in only when its SDK init succeeded; here it never does. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyFallbackTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void oneKeyIsOffSoSignInScreensUseNormalSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // What the splash does once the privacy policy is agreed.
        ApplicationBootLoader.getInstance().getModule(AuthModule.class).refreshPrelogin(app);

        PushSettings settings = PushSettingsHolder.getInstance().getSettings();
        assertTrue(settings instanceof ShanYanAuthProvider);
        // The sign-in screens read isEnabled() to choose one-key or normal sign-in.
        assertFalse(settings.isEnabled());
    }

    /** The one-tap screen (nothing in this version opens it: see the README) asks for the agreement, then reports the carrier's refusal. */
    @Test
    public void oneTapScreenNeedsTheAgreementAndReportsTheCarriersFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyVerifyLoginActivity.class)
                .putExtra("extra_security_phone", "139****0001");
        FlyVerifyLoginActivity screen = Robolectric.buildActivity(FlyVerifyLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.fly_verify_primary_button).performClick();
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.fly_verify_protocol_checkbox)).setChecked(true);
        screen.findViewById(R.id.fly_verify_primary_button).performClick();
        assertEquals("一键登录失败（1）", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
