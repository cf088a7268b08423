/*
 * Exercises the book reader's chapter review page against the shared backend. One book with
 * chapters lw1 and lw2 is seeded once, and only lw1 gets text. openReviews signs in and has a web
 * page follow an app deep link naming the book and chapter. It builds the book reader from the
 * started intent, presses the finish button, and builds the review page from the intent that
 * button started. One test seeds a review as another user and votes for it. The other writes a
 * review through the editor and hands the editor's result back to the page.
 */
package com.solvilix.news.review.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.news.NewsViews.find;
import static com.solvilix.news.NewsViews.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;
import backend.ReaderBookEndpoints;
import pi.ViewIds;

/**
 * Reader reviews: finishing a chapter in the book reader opens the chapter's
 * reader reviews, which list what other readers wrote; a vote for a review is counted; a review the
 * reader writes there shows as the reader's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderReviewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ReaderBookEndpoints books = Backend.shared().part(ReaderBookEndpoints.class);
        // Only lw1 receives text below, so lw1 is the chapter both tests read and review.
        books.addBook("bk-review", "The Long Walk", Arrays.asList("lw1", "lw2"), 2);
        books.addArticle("lw1", "Walk One", Arrays.asList("They set off at dawn.", "The road was long."));
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    /** The book reader on the chapter, its finish button, and the review page it opens. */
    private static ReaderReviewActivity2 openReviews(String user) throws Exception {
        // Signing in here replaces any session the caller made. In the vote test this makes the
        // reviewer and the reader two different users.
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), user);
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // follow must report that the page handled the deep link. SignInTest.next then yields the
        // intent it started, and that intent is built as the book reader.
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://read-sdk/book/review?book_id=bk-review&article_id=lw1"));
        BookReadingActivity reader = Robolectric.buildActivity(BookReadingActivity.class, SignInTest.next(page)).setup().get();
        // The finish button is found by its label text and only exists once the chapter has
        // rendered, so the test waits for it before clicking.
        idleUntil(() -> find(reader.getWindow().getDecorView(), "完成阅读") != null);
        find(reader.getWindow().getDecorView(), "完成阅读").performClick();

        Intent intent = SignInTest.next(reader);
        // Fails early if the finish button led anywhere other than the review page.
        assertEquals(ReaderReviewActivity2.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReaderReviewActivity2.class, intent).setup().get();
    }

    @Test
    public void finishingAChapterOpensItsReviewsAndAVoteCounts() throws Exception {
        // The review is written as reviewer-1 directly through the API, blocking until the call
        // returns, before the reading user signs in.
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "reviewer-1");
        ReadV3ApiService.getInstance().addReview("lw1", "A walk worth taking.").toBlocking().first();
        ReaderReviewActivity2 reviews = openReviews("reader-1");
        View list = reviews.findViewById(ViewIds.review_list);
        idleUntil(() -> find(list, "A walk worth taking.") != null);
        // The author's name must show beside the review body.
        assertNotNull(find(list, "reviewer-1"));
        // The day's reading task so far (this chapter, of two) comes up with the check-in dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The latest dialog's window must contain this exact text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "今日阅读 1/2"));

        // The vote control is found by its label. After the click its label must switch to the
        // voted form with a count of 1.
        find(list, "赞 0").performClick();
        idleUntil(() -> find(list, "已赞 1") != null);
        // Reads the server's copy of page 1, so the vote is checked as stored and not just as
        // drawn. objects.get(0) is taken as the review that was voted for.
        ArticleReviewsRes res = ReadV3ApiService.getInstance().fetchArticleReviews("lw1", 1).toBlocking().first();
        assertEquals(1, res.objects.get(0).voteAmount);
        assertTrue(res.objects.get(0).voted);
    }

    /** Write a review: the editor opens from the page, and once sent the list shows it as the reader's own. */
    @Test
    public void aWrittenReviewShowsAsTheReadersOwn() throws Exception {
        ReaderReviewActivity2 reviews = openReviews("reader-2");
        // The write button must start the editor, and SignInTest.next captures that start.
        reviews.findViewById(ViewIds.write_review).performClick();
        Intent editor = SignInTest.next(reviews);
        assertEquals(WriteReaderReviewActivity.class.getName(), editor.getComponent().getClassName());
        WriteReaderReviewActivity write = Robolectric.buildActivity(WriteReaderReviewActivity.class, editor).setup().get();
        ((EditText) write.findViewById(newsres.ViewIds.write_review_record_input)).setText("Slow and steady.");
        // Sending must finish the editor, and the test waits for that before going on.
        write.findViewById(newsres.ViewIds.tv_send).performClick();
        idleUntil(write::isFinishing);
        assertTrue(write.isFinishing());

        // The two activities were built separately, so the editor's RESULT_OK is handed to the
        // page by hand under the editor's intent. The page is expected to refresh its list on it.
        shadowOf(reviews).receiveResult(editor, Activity.RESULT_OK, null);
        View list = reviews.findViewById(ViewIds.review_list);
        // Waits until the new review shows together with the 编辑 label, which marks it as the
        // reader's own.
        idleUntil(() -> find(list, "Slow and steady.") != null && find(list, "编辑") != null);
        assertNotNull(find(list, "Slow and steady."));
        assertNotNull(find(list, "编辑"));
    }
}
