/*
 * Drives a signed-in reader from a news article's review entry to that article's review screen and
 * checks what the review list shows. Class setup puts one article and one review by another user
 * on the shared backend. Each test signs in, and the cookie store is wiped after each test, so
 * later tests start signed out. The reader's click must start the review screen and finish the
 * reader; the test then builds the review screen from that same intent.
 */
package com.solvilix.news.review.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solvilix.news.NewsViews.idleUntil;
import static com.solvilix.news.NewsViews.text;

import android.content.Intent;
import android.view.View;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.review.news.activity.NewsReviewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import backend.NewsArticleEndpoints;
import backend.NewsEndpoints;

/**
 * News reviews: at the end of a news article the reader's review entry opens the
 * article's review screen, which lists the article's reviews from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReviewActivityTest {

    /**
     * Runs once per class. The review is filed under the article id nr1, so it belongs to the
     * article the test opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("nr1", "Morning Rain", "晨雨", Arrays.<String[]>asList(
                new String[]{"Rain fell on the roofs.", "雨落在屋顶上。"}));
        Backend.shared().part(NewsEndpoints.class).addNewsReview("nr1", "other-reader", "A calm and lovely read.");
    }

    @After
    public void signOut() {
        // Removing every stored cookie drops the session that signIn created, so a test that signs
        // in as another user does not inherit it.
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void theReadersReviewEntryOpensTheArticlesReviews() throws Exception {
        // Signs in before building the reader, so both screens act as this user, who has written
        // no review.
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-review-1");
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "nr1")).setup().get();
        // The title only shows once the article has loaded, and the review entry is looked for
        // after that.
        idleUntil(() -> text(reader.getWindow().getDecorView()).contains("Morning Rain"));

        // The entry is found by its view tag, not by an id.
        reader.getWindow().getDecorView().findViewWithTag("article_review_entry").performClick();
        // SignInTest.next hands back the intent the click started. The reader must also be
        // finishing, so the review screen replaces it rather than stacking above it.
        Intent intent = SignInTest.next(reader);
        assertEquals(NewsReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(reader.isFinishing());

        // Builds the review screen from the exact intent the reader sent, so whatever the reader
        // put in it reaches the screen unchanged.
        NewsReviewActivity reviews = Robolectric.buildActivity(NewsReviewActivity.class, intent).setup().get();
        View list = reviews.findViewById(newsres.ViewIds.review_list);
        idleUntil(() -> text(list).contains("A calm and lovely read."));
        String shown = text(list);
        // The whole shown text is the assertion message, so a failure prints what the list
        // actually held. Both the review body and its author must appear.
        assertTrue(shown, shown.contains("A calm and lovely read."));
        assertTrue(shown, shown.contains("other-reader"));
        // The user has not written a review of the article yet, so the write button shows.
        assertFalse(reviews.findViewById(newsres.ViewIds.write_review).getVisibility() == View.GONE);
    }
}
