package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.news.NewsViews.idleUntil;
import static com.solvilix.news.NewsViews.text;

import android.content.Intent;
import android.view.View;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.news.review.ReviewWordActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import backend.Backend;
import backend.NewsArticleEndpoints;

/**
 * Job 1 of issue 16: a reading link to a passage on a web page (the read-sdk handler that
 * NewsBootInitializer registers) opens the news article reader, which shows the article from the
 * server with its paragraphs' translations and reports the paragraphs read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("na1", "The Quiet Sea", "安静的海", Arrays.asList(
                new String[]{"Waves rolled in slowly.", "海浪缓缓涌来。"},
                new String[]{"The gulls were silent.", "海鸥一声不响。"}));
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void aNewsLinkOpensTheReaderOnTheArticle() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-1");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://read-sdk/passage?article_id=na1"));
        Intent intent = SignInTest.next(page);
        assertEquals(NewsArticleWebActivity.class.getName(), intent.getComponent().getClassName());

        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class, intent).setup().get();
        idleUntil(() -> shownText(reader).contains("海鸥一声不响。"));
        String text = shownText(reader);
        assertTrue(text, text.contains("The Quiet Sea"));
        assertTrue(text, text.contains("Waves rolled in slowly."));
        assertTrue(text, text.contains("The gulls were silent."));
        assertTrue(text, text.contains("海浪缓缓涌来。"));
        NewsArticleEndpoints articles = Backend.shared().part(NewsArticleEndpoints.class);
        idleUntil(() -> articles.progress("news-reader-1") != null);
        assertTrue(Arrays.asList("na1-p1", "na1-p2").contains(articles.progress("news-reader-1")));
        // The reader's notebook icon opens the article's review words, its word filter the level picker.
        reader.findViewById(resources.IdRes2.menu_notebook).performClick();
        assertEquals(ReviewWordActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        reader.findViewById(resources.IdRes2.ll_article_bottom_bar_words_filter).performClick();
        assertEquals(WordFilterActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The toolbar's like marks the article as the user's favourite on the server, and a second tap takes it back. */
    @Test
    public void likingTheArticleKeepsItAsTheUsersFavourite() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-2");
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().get();
        idleUntil(() -> shownText(reader).contains("The Quiet Sea"));
        NewsArticleEndpoints articles = Backend.shared().part(NewsArticleEndpoints.class);

        reader.findViewById(resources.IdRes2.menu_collect).performClick();
        idleUntil(() -> favourite(articles, "news-reader-2") != null);
        assertEquals(Boolean.TRUE, favourite(articles, "news-reader-2"));

        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        reader.findViewById(resources.IdRes2.menu_collect).performClick();
        idleUntil(() -> Boolean.FALSE.equals(favourite(articles, "news-reader-2")));
        assertEquals(Boolean.FALSE, favourite(articles, "news-reader-2"));
    }

    /** Leaving the reader before its article loaded (an unknown article here) pauses and closes it. */
    @Test
    public void leavingBeforeTheArticleLoadedClosesTheReader() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-3");
        ActivityController<NewsArticleWebActivity> controller = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na-unknown")).setup();
        idleUntil(() -> false);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    private static Boolean favourite(NewsArticleEndpoints articles, String user) {
        com.google.gson.JsonObject record = articles.record(user, "na1");
        return record == null || !record.has("is_favorite") ? null : record.get("is_favorite").getAsBoolean();
    }

    private static String shownText(NewsArticleWebActivity reader) {
        return text(reader.findViewById(newsres.R.id.vp_article));
    }
}
