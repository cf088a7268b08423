package com.solvilix.school.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.link.ExternalLinkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/** A solvilix:// link from outside opens its page (DeepLinkRouter's web container handler) over home. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** Waits for the host list that the start fetches (this server is on it). */
    private static String onTheHostList(String page) {
        assertNotNull(SignInTest.await(() -> ExternalLinkManager.getInstance(RuntimeEnvironment.getApplication())
                .shouldOpenExternally(page) ? null : Boolean.TRUE));
        return page;
    }

    @Test
    public void webContainerLinkOpensThePageForASignedInUser() throws Exception {
        SignInTest.signedIn("deeplink@school.test");
        String page = onTheHostList(Backend.shared().url() + "feedback");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("solvilix://open/webview_container/new?url=" + Uri.encode(page)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's filter is what hands the link to this screen.
        assertEquals(DeepLinkHandlerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        DeepLinkHandlerActivity entry = Robolectric.buildActivity(DeepLinkHandlerActivity.class, link).setup().get();

        // The page, with home under it (TaskStackBuilder); the entry screen closes.
        Intent web = SignInTest.next(entry);
        assertEquals(SolvilixWebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        assertEquals("com.solvilix.backhome", shadowOf(entry).getNextStartedActivity().getAction());
        assertTrue(entry.isFinishing());
    }

    /** A link to a page off the app's host list opens home, not the page. */
    @Test
    public void webContainerLinkToAnOutsidePageGoesHome() throws Exception {
        SignInTest.signedIn("outside@school.test");
        DeepLinkHandlerActivity entry = Robolectric.buildActivity(DeepLinkHandlerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("solvilix://open/webview_container/new?url=" + Uri.encode("https://elsewhere.example/page")))).setup().get();
        assertEquals("com.solvilix.backhome", SignInTest.next(entry).getAction());
    }

    /** After the session ended on the server, the link's user check is answered 401 and the app's own 401 handling signs out to sign-in. */
    @Test
    public void webContainerLinkAfterTheSessionEndedReachesSignIn() throws Exception {
        Backend.shared().closeSession(SignInTest.signedIn("ended@school.test"));
        Robolectric.buildActivity(DeepLinkHandlerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("solvilix://open/webview_container/new?url=" + Uri.encode(onTheHostList(Backend.shared().url() + "feedback"))))).setup();
        // The logout restarts the entrance; with no user left it goes on to sign-in.
        Intent entrance = SignInTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        SplashActivity splash = SignInTest.open(entrance, SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowDialog.getLatestDialog().findViewById(app.ui.ids.ResourceIds.btn_agree).performClick();
        SignInTest.open(SignInTest.next(splash), BayLoginMainActivity.class);
    }
}
