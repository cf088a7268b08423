/*
 * Robolectric tests for how web pages and links reach native parts of the app: a browsable deep
 * link, audio commands a page sends to AudioPlayerService, and links that switch the home screen's
 * tab or store the profile category. Pages come from WritingTrainingTest.page, and links go
 * through WritingTrainingTest.follow, whose true result each test asserts. Replies to a page are
 * read as the last JavaScript evaluated on the raw web view that webView extracts.
 */
package com.solvilix.school.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.school.R;
import com.solvilix.school.external.DeepLinkHandlerActivity;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.school.media.AudioPlayerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import profile.CategoryPrefs;

/** The deep link entry, the pages' background audio and the school bridges that the start registers. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLinksTest {

    /**
     * Starts the shared backend once, so the app's base URLs point at it for every test.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** The page's raw web view (the binding's). */
    public static WebView webView(SolvilixWebPageActivity page) {
        // The first child of the content frame is bound as the default web view layout.
        // getRawWebView unwraps it to the platform WebView, whose Robolectric shadow records
        // evaluated JavaScript.
        ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
    }

    /** A browser's link to the manifest's deep link opens the page over the home screen. */
    @Test
    public void deepLinkOpensThePageOverHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        SignInTest.signedIn("deeplink@school.test");
        String page = Backend.shared().url() + "event";
        // The page URL is encoded into the url query parameter. The intent is browsable and
        // limited to this package, so resolution considers only the app's own activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix://open/webview_container/new?url=" + Uri.encode(page)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Resolving through the package manager checks that the manifest maps this link to
        // DeepLinkHandlerActivity.
        assertEquals(DeepLinkHandlerActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DeepLinkHandlerActivity entry = Robolectric.buildActivity(DeepLinkHandlerActivity.class, link).setup().get();

        // A stack of two (the newest comes first): the page, over the home screen.
        assertEquals(page, SignInTest.next(entry).getStringExtra("url"));
        assertEquals("com.solvilix.backhome", SignInTest.next(entry).getAction());
        // The entry activity only hands off, so it must be finishing once it has started both
        // intents.
        assertTrue(entry.isFinishing());
    }

    /** A page's audio commands play through the background service, whose notification button resumes. */
    @Test
    public void pageAudioPlaysThroughTheBackgroundService() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // One playlist item with a single URL under the backend's files path; it is encoded into
        // the add_items link.
        String items = "[{\"title\":\"Unit 1\",\"urls\":[\"" + Backend.shared().url() + "files/unit1.mp3\"]}]";
        // The config link, with interval 0 and single_times 1, is followed before any items are
        // added.
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/media/audio/player/config?interval=0&single_times=1"));
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/media/audio/player/add_items?items=" + Uri.encode(items)));
        assertEquals("window.schoolMediaCallback && schoolMediaCallback.onAddItemsSuccess()",
                shadowOf(webView(page)).getLastEvaluatedJavascript());
        // The page may start other services first, so started services are skipped until the one
        // for AudioPlayerService.
        Intent start = shadowOf(page).getNextStartedService();
        while (!AudioPlayerService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(page).getNextStartedService();
        }
        assertEquals(AudioPlayerService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself. The test builds the service from
        // the same intent, creates it and delivers start id 1, then idles the main looper so
        // queued work runs.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/media/audio/player/play?index=0"));
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/media/audio/player/pause"));
        // Each command answers the page by evaluating a schoolMediaCallback call; pause on item 0
        // reports onPause(0).
        assertEquals("window.schoolMediaCallback && schoolMediaCallback.onPause(0)",
                shadowOf(webView(page)).getLastEvaluatedJavascript());
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification must carry the item's title, Unit 1.
        assertEquals("Unit 1", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());

        service.withIntent(new Intent(start).putExtra("action", 1)).startCommand(0, 2); // the notification's play button
        // The same intent with action 1, delivered as start id 2, resumes playback, and the page
        // hears it as onPlaying(0).
        assertEquals("window.schoolMediaCallback && schoolMediaCallback.onPlaying(0)",
                shadowOf(webView(page)).getLastEvaluatedJavascript());
        service.destroy();
    }

    /** A page's tab link switches the running home screen's tab; its profile link keeps the new category. */
    @Test
    public void homeTabAndProfileLinksReachTheHomeScreen() throws Exception {
        SignInTest.signedIn("tabs@school.test");
        // The home screen is built first, so the tab link has a running home activity whose pager
        // it can switch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SolvilixWebPageActivity page = WritingTrainingTest.page();

        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/home/tab?index=2"));
        // Idling the main looper lets work the link queued on the main thread run before the pager
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        // The link also starts an intent carrying home_tab_index 2. With the extra missing, the
        // default 0 would fail this check.
        assertEquals(2, SignInTest.next(page).getIntExtra("home_tab_index", 0));

        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/profile/updated?category=NORMAL"));
        // CategoryPrefs returns NORMAL for the page's context, which shows the link stored the
        // category.
        assertEquals("NORMAL", CategoryPrefs.getProfileCategory(page));
    }

    /** A profile link without a category leaves the stored category as it is. */
    @Test
    public void profileLinkWithoutCategoryKeepsTheStoredOne() throws Exception {
        SignInTest.signedIn("profile@school.test");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // NORMAL is stored first. Following the link with no category then shows that a missing
        // parameter leaves the stored value in place.
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/profile/updated?category=NORMAL"));
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://school/profile/updated"));
        assertEquals("NORMAL", CategoryPrefs.getProfileCategory(page));
    }
}
