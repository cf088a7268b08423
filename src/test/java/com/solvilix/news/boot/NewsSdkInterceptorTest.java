/*
 * Checks that read-sdk links on a web page are turned into the right reader screens with the right
 * extras. Each link goes through follow, which opens a fresh web page, hands it the link, and
 * returns the next activity that page starts. The second test also signs in and stores read
 * positions at the backend first, so the link handler has saved progress to resume from.
 */
package com.solvilix.news.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import backend.ReaderBookEndpoints;

/** Read-sdk links on a web page open the readers, through the handler NewsBootInitializer registers at start. */
@RunWith(RobolectricTestRunner.class)
public class NewsSdkInterceptorTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Creating the shared backend here, before any test, lets the fixed link test run without
        // adding any data of its own.
        Backend.shared();
    }

    /**
     * Uses a new page for each link, so the intent returned belongs to this link and not to one
     * followed earlier.
     */
    private static Intent follow(String link) throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // Fails at once if the page does not handle the link, instead of waiting on a screen that
        // never opens.
        assertTrue(WritingTrainingTest.follow(page, link));
        return SignInTest.next(page);
    }

    @Test
    public void articleAndPassageLinksOpenTheReaders() throws Exception {
        // When the link gives both ids, they reach BookReadingActivity exactly as written in the
        // query, with no lookup of saved progress.
        Intent book = follow("solvilix.native.app://read-sdk/book/review?book_id=b9&article_id=a2&paragraph_id=p4");
        assertEquals("com.solvilix.news.article.BookReadingActivity", book.getComponent().getClassName());
        assertEquals("a2", book.getStringExtra("extra_article_id"));
        assertEquals("p4", book.getStringExtra("extra_paragraph_id"));

        // A passage link opens the news reader and keeps the article and paragraph ids under that
        // screen's own extra names.
        Intent passage = follow("solvilix.native.app://read-sdk/passage?article_id=n1&paragraph_id=p2");
        assertEquals("com.solvilix.news.article.news.NewsArticleWebActivity", passage.getComponent().getClassName());
        assertEquals("n1", passage.getStringExtra("article_web_id"));
        assertEquals("p2", passage.getStringExtra("article_web_paragraph_id"));
    }

    /** A book link resumes where the user left off when that article may be read, else opens the first article. */
    @Test
    public void bookLinkResumesOrFallsBackToTheFirstArticle() throws Exception {
        SignInTest.signedIn("sdk-reader@school.test");
        ReaderBookEndpoints books = Backend.shared().part(ReaderBookEndpoints.class);
        // Two books, each with two articles, differing only in the last number passed to addBook.
        books.addBook("bk-free", "Free Tale", Arrays.asList("f1", "f2"), 2);
        books.addBook("bk-paid", "Paid Tale", Arrays.asList("q1", "q2"), 1);
        // Blocking on each update makes sure the position is stored at the server before any link
        // asks for it.
        ReadV3ApiService.getInstance().updateReadPosition("bk-free", "f2", "p7").toBlocking().first();
        ReadV3ApiService.getInstance().updateReadPosition("bk-paid", "q2", "p3").toBlocking().first();

        Intent resumed = follow("solvilix.native.app://read-sdk/book/review?book_id=bk-free");
        assertEquals("f2", resumed.getStringExtra("extra_article_id"));
        assertEquals("p7", resumed.getStringExtra("extra_paragraph_id"));

        // Gives only a book id, like the line above, yet expects q1 rather than the saved q2/p3,
        // so the saved position alone does not decide where a book opens.
        Intent first = follow("solvilix.native.app://read-sdk/book/review?book_id=bk-paid");
        assertEquals("q1", first.getStringExtra("extra_article_id"));
        assertEquals("", first.getStringExtra("extra_paragraph_id"));
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }
}
