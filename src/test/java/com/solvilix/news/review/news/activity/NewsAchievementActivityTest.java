/*
 * Follows a signed-in reader from a news article's achievement entry to the sharing page, and
 * checks the address its WebView loads. Article a7 is seeded once per class. The test polls the
 * main looper until the entry exists, clicks it, and builds the sharing activity from the started
 * intent. It then polls again until the WebView has loaded a URL.
 */
package com.solvilix.news.review.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.web.NativeHandBookSharingActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.util.Arrays;
import backend.Backend;
import backend.NewsArticleEndpoints;

/**
 * Achievement (an article's sharing page, opened from the end of the news reader): the page asks the news service for the page settings and loads the address they give.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAchievementActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("a7", "Spring Wind", "春风", Arrays.<String[]>asList(
                new String[]{"The wind is warm.", "风是暖的。"}));
    }

    @Test
    public void loadsTheArticlesSharingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signIn returns the backend it signed in against, which is used below to build the
        // expected address.
        Backend backend = PaymentTestSession.signIn(app, "achiever-1");

        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(app, "a7")).setup().get();
        View entry = null;
        // Polls up to 300 times with 10 ms sleeps, about three seconds, and idles the main looper
        // each round so posted UI work runs. If the entry never appears, entry stays null and the
        // click below throws a NullPointerException.
        for (int i = 0; i < 300 && (entry = reader.getWindow().getDecorView().findViewWithTag("article_achievement_entry")) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        entry.performClick();
        // getNextStartedActivity pops the intent that the click started.
        Intent intent = shadowOf(reader).getNextStartedActivity();
        NativeHandBookSharingActivity page = Robolectric.buildActivity(NativeHandBookSharingActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Uses the same bounded poll. getLastLoadedUrl stays null until the page has called
        // loadUrl.
        for (int i = 0; i < 300 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // No slash is inserted, so backend.url() must end with one. For a7 the expected string is
        // the base address followed by reading/app/checkin-share?id=a7.
        assertEquals(backend.url() + "reading/app/checkin-share?id=a7", shadowOf(web).getLastLoadedUrl());
        // Clears the session so later tests start signed out.
        PersistentCookieStore.getIntance(app).removeAll();
    }
}
