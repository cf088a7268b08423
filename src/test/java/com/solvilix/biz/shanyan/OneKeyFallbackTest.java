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
}
