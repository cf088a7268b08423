/*
 * One Robolectric test of the restart route: it builds the restart intent and checks that the
 * package manager resolves it to RestartActivity. It then starts that activity and expects it to
 * launch SplashActivity and finish itself.
 */
package com.solvilix.biz.skeleton.restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.skeleton.splash.SplashActivity;

import app.navigation3.IntentFactory;

/** The restart intent (ProcessRestarter's) opens RestartActivity, which goes back to the app's entrance. */
@RunWith(RobolectricTestRunner.class)
public class RestartActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Obtains the shared backend before the test so it exists when the activity starts.
        backend.Backend.shared();
    }

    @Test
    public void restartGoesBackToTheEntrance() {
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = IntentFactory.restartIntent(app);
        // resolveActivity returns null when nothing matches, so an undeclared target fails here on
        // activityInfo.
        assertEquals(RestartActivity.class.getName(),
                app.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
        RestartActivity activity = Robolectric.buildActivity(RestartActivity.class, restart).setup().get();
        Intent entrance = SignInTest.next(activity);
        assertEquals(SplashActivity.class.getName(), entrance.getComponent().getClassName());
        // Finishing after starting the splash keeps RestartActivity out of the back stack.
        assertTrue(activity.isFinishing());
    }
}
