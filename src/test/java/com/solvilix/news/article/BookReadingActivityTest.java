/*
 * Tests the book reader against a backend book with chapters cd1 and cd2. open signs in a fresh
 * user, follows a read-sdk link on a web page, builds BookReadingActivity from the intent the page
 * starts, and waits until the article pager shows a chapter. The tests then check the text shown,
 * whether the purchase window shows, the reading position stored on the server through
 * ReadV3ApiService, the marks and stickers recorded by NewsEndpoints, and the play view after an
 * audio failure. Cookies are cleared after each test so the next sign-in starts without the last
 * session.
 */
package com.solvilix.news.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solvilix.news.NewsViews.field;
import static com.solvilix.news.NewsViews.idleUntil;
import static com.solvilix.news.NewsViews.text;

import android.content.Intent;
import android.view.View;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.reading.book.article.BookMediaPlayerHelper;
import com.solvilix.biz.reading.cview.AudioPlayView;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.BookDetailResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;

import audio.AudioItem;
import backend.Backend;
import backend.NewsEndpoints;
import backend.ReaderBookEndpoints;
import readingres.IdRes;

/**
 * A read-sdk book link on a web page opens the book reader on the article, which
 * shows the chapter's text and keeps the reading position; a locked chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The book is registered once for every test; each test uses its own user, so positions
        // and marks never mix between tests.
        ReaderBookEndpoints books = Backend.shared().part(ReaderBookEndpoints.class);
        books.addBook("bk-read", "The Cold Day", Arrays.asList("cd1", "cd2"), 1);
        // Each chapter gets two paragraphs, and the lock tests tell a preview from the whole
        // chapter by the second one.
        books.addArticle("cd1", "Chapter One", Arrays.asList("It was a bright cold day in April.", "The clocks were striking thirteen."));
        books.addArticle("cd2", "Chapter Two", Arrays.asList("Outside, the world looked cold.", "Only the posters had colour."));
    }

    @After
    public void signOut() {
        // Clears every stored cookie, which ends the signed-in session.
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    private static BookReadingActivity open(String user, String link) throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), user);
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // follow returns true when the page's listener handled the link.
        assertTrue(WritingTrainingTest.follow(page, link));
        Intent intent = SignInTest.next(page);
        BookReadingActivity reader = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        // Polls at most 300 times with 10 ms sleeps; if the text never arrives, the assertions
        // that follow fail instead.
        idleUntil(() -> shownText(reader).contains("Chapter"));
        return reader;
    }

    @Test
    public void aBookLinkOpensTheReaderOnTheArticle() throws Exception {
        BookReadingActivity reader = open("book-reader-1",
                "solvilix.native.app://read-sdk/book/review?book_id=bk-read&article_id=cd1&paragraph_id=cd1-p2");
        String text = shownText(reader);
        assertTrue(text, text.contains("It was a bright cold day in April."));
        assertTrue(text, text.contains("The clocks were striking thirteen."));
        // cd1 shows whole and the purchase window stays gone.
        assertEquals(View.GONE, reader.findViewById(IdRes.dict_article_purchase_window).getVisibility());
        // The reader puts its position in the background: wait for it to arrive.
        BookDetailResp book = SignInTest.await(() -> {
            // Each attempt reads the book details from the server, blocking until they arrive.
            BookDetailResp b = ReadV3ApiService.getInstance().fetchBookDetails("bk-read").toBlocking().first();
            // Returning null tells await to try again, and an empty paragraph id means no position
            // has been stored yet.
            return b.userBook.currReadPosition.paragraphId.isEmpty() ? null : b;
        });
        assertEquals("cd1", book.userBook.currReadPosition.articleId);
        // The paragraph_id from the link, cd1-p2, is what the reader stores as its position.
        assertEquals("cd1-p2", book.userBook.currReadPosition.paragraphId);
    }

    /** Not a member and not free: only the preview shows, with the purchase window, and it is no reading position. */
    @Test
    public void aLockedChapterShowsOnlyItsPreview() throws Exception {
        BookReadingActivity reader = open("book-reader-2",
                "solvilix.native.app://read-sdk/book/review?book_id=bk-read&article_id=cd2");
        String text = shownText(reader);
        assertTrue(text, text.contains("Outside, the world looked cold."));
        // The second paragraph is missing, so only the preview shows.
        assertFalse(text, text.contains("Only the posters had colour."));
        assertEquals(View.VISIBLE, reader.findViewById(IdRes.dict_article_purchase_window).getVisibility());
        // Read at once without waiting: the stored position still names cd1, not the opened cd2.
        BookDetailResp book = ReadV3ApiService.getInstance().fetchBookDetails("bk-read").toBlocking().first();
        assertEquals("cd1", book.userBook.currReadPosition.articleId);
    }

    /**
     * A sentence marked in the reader (its translate popup's mark, which the reader's own listener
     * hears; the book popup has no mark button of its own) is kept on the server, and so is the
     * sticker put on it.
     */
    @Test
    public void aMarkedSentenceAndItsStickerAreKept() throws Exception {
        BookReadingActivity reader = open("book-reader-3",
                "solvilix.native.app://read-sdk/book/review?book_id=bk-read&article_id=cd1");
        // Reaches the listener through two private fields by reflection, articleView then
        // sentenceActionListener; renaming either breaks the test.
        translate.SelectionCallback listener = field(field(reader, "articleView"), "sentenceActionListener");
        MarkedSentence mark = new MarkedSentence();
        mark.start = new MarkSentencePos();
        mark.start.sentenceId = "cd1-p1";
        mark.end = new MarkSentencePos();
        mark.end.sentenceId = "cd1-p1";
        // The mark covers sentence cd1-p1 from its start position to position 10.
        mark.end.position = 10;
        mark.sentenceIds = Arrays.asList("cd1-p1");
        listener.onSentenceMarked(mark);
        NewsEndpoints news = Backend.shared().part(NewsEndpoints.class);
        // The id is set on the same MarkedSentence object once the server answers, so the test
        // waits for it.
        idleUntil(() -> mark.id != null);
        assertEquals(1, news.marks("book-reader-3").size());
        // The locally set id equals the id of the single record kept for this user.
        assertEquals(mark.id, news.marks("book-reader-3").get(0).get("id").getAsString());

        Sticker sticker = new Sticker();
        sticker.id = "st-star";
        // The sticker is attached by the mark's server id.
        listener.onStickerAdded(mark.id, null, sticker);
        // Waits until the kept record gains a sticker entry.
        idleUntil(() -> news.marks("book-reader-3").get(0).has("sticker"));
        assertEquals("st-star", news.marks("book-reader-3").get(0).getAsJsonObject("sticker").get("id").getAsString());
    }

    /** A member (set by test code: payment answers unpaid) reads the chapter that is locked to others whole. */
    @Test
    public void aMemberReadsTheLockedChapterWhole() throws Exception {
        // The member flag is set on the backend for this user before the reader opens.
        Backend.shared().part(ReaderBookEndpoints.class).setMember("book-member", true);
        BookReadingActivity reader = open("book-member",
                "solvilix.native.app://read-sdk/book/review?book_id=bk-read&article_id=cd2");
        // Waits again, because the whole chapter can arrive after the first chapter text that open
        // waited for.
        idleUntil(() -> shownText(reader).contains("Only the posters had colour."));
        assertTrue(shownText(reader), shownText(reader).contains("Only the posters had colour."));
        assertEquals(View.GONE, reader.findViewById(IdRes.dict_article_purchase_window).getVisibility());
    }

    /** An interpretation file that fails to load stops showing as playing. */
    @Test
    public void anInterpretationThatFailsToLoadShowsStopped() throws Exception {
        BookReadingActivity reader = open("book-reader-4",
                "solvilix.native.app://read-sdk/book/review?book_id=bk-read&article_id=cd1");
        Object view = field(reader, "articleView");
        BookMediaPlayerHelper player = field(view, "mediaPlayer");
        AudioPlayView playView = field(field(view, "audioView"), "playView");
        String url = "http://127.0.0.1/interpretation.mp3";
        // ShadowMediaPlayer throws this IOException when the URL is set as a data source, so the
        // load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("404"));
        // The view is set to playing first, so the assertion below shows the failure turned it
        // off.
        playView.setPlaying(true);
        player.setAvailable(false, true);
        player.playAudio(new AudioItem.Builder().url(url).build(), 0, field(view, "audioListener"));
        // Checked right after the call without idling, so the play view stops within playAudio
        // itself.
        assertFalse(playView.isPlaying());
    }

    private static String shownText(BookReadingActivity reader) {
        // Gathers the visible text views under the article pager, one line each.
        return text(reader.findViewById(IdRes.vp_article));
    }
}
