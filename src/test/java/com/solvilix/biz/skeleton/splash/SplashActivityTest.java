/*
 * Robolectric tests of the app's start-up path. The first clears the stored user, starts the
 * splash with the launcher intent, agrees in the privacy dialog and expects the sign-in screen.
 * The second signs in, stores a study profile on the backend over HTTP, and follows the splash to
 * InitActivity to HomeActivity. The third shows InitActivity without a profile opening a set-up
 * page. The last calls the advert loader's private save method by reflection to check that a
 * failed image stream keeps the earlier saved advert.
 */
package com.solvilix.biz.skeleton.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.model.User;
import com.solvilix.school.R;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.school.startup.InitActivity;

import app.env.UserStore;
import app.ui.ids.ResourceIds;
import backend.UserEndpoints;
import privacy.PrivacyDialog;
import privacypolicy.PrivacyPreferences;
import startup.splash.AdvertSplashLoader;

/** A first run's splash asks for the privacy agreement, then goes on to the final stage's screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void firstRunAgreesToPrivacyAndMovesOn() {
        Application app = RuntimeEnvironment.getApplication();
        UserStore.clearUser(app); // a first run: no user
        // The intent the launcher would send, so the splash starts as on a real first launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper five seconds so the splash's delayed steps run and the privacy
        // dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Agreeing records that the notice was shown, which the splash then treats as consent.
        assertTrue(PrivacyPreferences.isNoticeShown(app));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // No signed-in user: the final stage's goToLogin opens the sign-in screen.
        assertEquals("com.solvilix.biz.account.user.bridge.BayLoginMainActivity", next.getComponent().getClassName());
    }

    /** A signed-in user's start goes from the splash through InitActivity (study profile found) home. */
    @Test
    public void signedInStartGoesThroughInitToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignInTest.signedIn("start@school.test");
        User earlier = new User(); // the user an earlier run kept
        earlier.username = "start@school.test";
        UserStore.saveUser(app, earlier);
        // A PUT carrying the auth cookie the backend issues for this user stores a "primary" study
        // profile, so InitActivity later finds one.
        HttpURLConnection profile = (HttpURLConnection) new URL(backend.Backend.shared().url() + "school/users/study_profile").openConnection();
        profile.setRequestMethod("PUT");
        profile.setDoOutput(true);
        profile.setRequestProperty("Cookie", backend.Backend.AUTH_COOKIE + "=" + backend.Backend.shared().part(UserEndpoints.class).signIn("start@school.test"));
        profile.setRequestProperty("Content-Type", "application/json");
        profile.getOutputStream().write("{\"category\":\"primary\"}".getBytes());
        // getResponseCode sends the request; 200 confirms the profile was stored before the splash
        // starts.
        assertEquals(200, profile.getResponseCode());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This run shows the privacy dialog again, and nothing moves on until it is agreed.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_agree).performClick();
        // await repeats the lookup until the splash has started its next activity.
        Intent init = SignInTest.await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(InitActivity.class.getName(), init.getComponent().getClassName());

        InitActivity initActivity = Robolectric.buildActivity(InitActivity.class, init).setup().get();
        Intent home = SignInTest.await(() -> shadowOf(initActivity).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The bottom bar is expected to hold exactly three items.
        assertEquals(3, ((BottomNavigationView) homeActivity.findViewById(R.id.home_navigation_bar)).getMenu().size());
    }

    /** The other branch: with no study profile yet (404) InitActivity opens the profile set-up page. */
    @Test
    public void initWithoutAStudyProfileOpensTheProfileSetUpPage() throws Exception {
        // No profile is stored for this user, so the backend answers 404 for the profile lookup.
        SignInTest.signedIn("new@school.test");
        // Built without an intent; InitActivity needs only the signed-in state.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent page = SignInTest.await(() -> shadowOf(init).getNextStartedActivity());
        // The set-up page's address travels in the "url" extra.
        assertTrue(page.getStringExtra("url").contains("school/app/user-profile/entry"));
    }

    /** A new advert whose image download fails leaves the day's earlier advert data beside its image. */
    @Test
    public void aFailedAdvertImageKeepsTheDaysEarlierAdvert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The private static method is found by its exact parameter types; setAccessible permits
        // the call, and the null receiver fits a static method.
        Method save = AdvertSplashLoader.class.getDeclaredMethod("saveSplashToFile", Context.class, String.class, AdvertSplash.class, InputStream.class);
        save.setAccessible(true);
        AdvertSplash earlier = new AdvertSplash();
        earlier.id = "earlier";
        // A three-byte image saves successfully under the day's key, giving a stored advert with
        // the id "earlier".
        assertEquals(true, save.invoke(null, app, "2026-05-01", earlier, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        AdvertSplash next = new AdvertSplash();
        next.id = "next";
        // This stream throws on the very first read, so no image byte is ever received.
        InputStream broken = new InputStream() {
            @Override public int read() throws IOException { throw new IOException("connection reset"); }
        };
        assertEquals(false, save.invoke(null, app, "2026-05-01", next, broken));
        // loadLocalSplash returns an RxJava observable, and toBlocking().first() waits for its
        // first item. The id "earlier" shows the failed save left the earlier record in place.
        assertEquals("earlier", AdvertSplashLoader.loadLocalSplash(app, "2026-05-01").toBlocking().first().getAdvertSplash().id);
    }
}
