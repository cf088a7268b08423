package com.solvilix.biz.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solvilix.biz.skeleton.splash.SplashActivity;

import app.env.UserStore;
import backend.Backend;

/**
 * A page's sign-out link: the server session ends, the runtime's logout command (the receiver the start
 * registers) clears the account in this process, and the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void signOutLinkClearsTheAccountAndRestartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignInTest.signedIn("leaving@school.test");
        com.solvilix.biz.model.User user = new com.solvilix.biz.model.User();
        user.username = "leaving@school.test";
        UserStore.saveUser(app, user);
        android.webkit.WebView webView = SignInTest.openPage();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens
        }

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://account/logout"));

        // The restart command's answer opens the entrance afresh (its other receiver, the restart screen, follows).
        Intent entrance = SignInTest.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), entrance.getComponent().getClassName());
        assertTrue((entrance.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(SignInTest.await(() -> android.text.TextUtils.isEmpty(UserStore.getUserIdStr(app)) ? "signed out" : null));
    }
}
