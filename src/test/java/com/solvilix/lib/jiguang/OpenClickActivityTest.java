/*
 * Checks two paths by which a push click opens its link. Each test first signs in through
 * SignInTest and saves a User with the same username. The first builds OpenClickActivity directly
 * from a JMessageExtra JSON. The second broadcasts the JPush opened-notification action and opens
 * the bridge activity that the receiver starts. Both then check that the next activity's url extra
 * holds a homepage path with the pushed link's trailing number, and that the opening activity
 * finishes.
 */
package com.solvilix.lib.jiguang;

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
import com.solvilix.biz.model.User;
import com.solvilix.lib.jiguang.core.JServiceBridgeActivity;
import com.solvilix.lib.jiguang.core.OpenClickActivity;

import cn.jpush.android.api.JPushInterface;

import app.env.UserStore;

/** A push notification's click (the vendor channel's JMessageExtra) opens the link that the push carries. */
@RunWith(RobolectricTestRunner.class)
public class OpenClickActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void clickOpensThePushedLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the session and a stored user with the same name are in place before the click is
        // delivered.
        SignInTest.signedIn("push@school.test");
        User user = new User();
        user.username = "push@school.test";
        UserStore.saveUser(app, user);
        Intent click = new Intent().setClassName(app, OpenClickActivity.class.getName())
                .putExtra("JMessageExtra", "{\"msg_id\":\"1\",\"n_extras\":{\"redirect_url\":\"https://app.example/bdc/review/progress/10001\"}}");
        // A non-null resolution shows the explicit intent matches a declared activity.
        assertTrue(app.getPackageManager().resolveActivity(click, 0) != null);
        OpenClickActivity activity = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        // The review/progress/10001 link becomes a url holding /opp/users/homepage/10001: the
        // number carries over and the path is replaced.
        assertTrue(SignInTest.next(activity).getStringExtra("url").contains("/opp/users/homepage/10001"));
        assertTrue(activity.isFinishing());
    }

    /** JPush's own channel: the opened notification's broadcast reaches the declared receiver, whose bridge opens the link. */
    @Test
    public void openedNotificationReachesTheReceiverAndOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignInTest.signedIn("push@school.test");
        User user = new User();
        user.username = "push@school.test";
        UserStore.saveUser(app, user);
        // The app's own package and category limit delivery of the broadcast to this app.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"redirect_url\":\"https://app.example/bdc/review/progress/10002\"}"));
        // Broadcasts are delivered on the main looper; idling runs the receiver before the started
        // intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent bridge = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        JServiceBridgeActivity activity = SignInTest.open(bridge, JServiceBridgeActivity.class);
        // In this channel, redirect_url sits at the top level of EXTRA_EXTRA rather than under
        // n_extras.
        assertTrue(SignInTest.next(activity).getStringExtra("url").contains("/opp/users/homepage/10002"));
        assertTrue(activity.isFinishing());
    }
}
