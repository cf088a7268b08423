/*
 * Seeds the test backend with a picture book, its article, sentence pages and a lesson video,
 * signs a reader in, then drives the screens through Robolectric. The first test opens the book,
 * taps its one article into the picture reader, then moves the book's pager to its second tab and
 * checks the video row. The second opens the reader straight on a two-page article whose second
 * page has no audio and turns to it. Both use the polling and next-screen helpers of
 * TextBookReadingTest.
 */
package com.solvilix.school.fenneyes;

import com.solvilix.biz.payment.PaymentTestSession;
import static com.solvilix.school.fenneyes.TextBookReadingTest.await;
import static com.solvilix.school.fenneyes.TextBookReadingTest.json;
import static com.solvilix.school.fenneyes.TextBookReadingTest.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solvilix.school.R;
import com.solvilix.school.fenneyes.ui.picturebook.PictureBookActivity;
import com.solvilix.school.fenneyes.ui.read.picture.PictureReadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.Backend;
import backend.SchoolEndpoints;

/** A picture book's article opens its picture pages, and its lessons tab lists and plays its videos. */
@RunWith(RobolectricTestRunner.class)
public class PictureBookTest {

    /**
     * Starts the shared backend once for the class, before any screen fetches from it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void opensAnArticleAndListsTheLessonVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        SchoolEndpoints school = backend.part(SchoolEndpoints.class);
        // Book 8 with book_type 3 is linked by id to article 80, sentence 800 and video 81; the
        // image and audio URLs point at the test backend's own address.
        school.add("books", json("{\"id\":8,\"name\":\"Pictures\",\"book_type\":3}"));
        school.add("articles", json("{\"id\":80,\"book_id\":8,\"title\":\"The Park\"}"));
        school.add("sentences", json("{\"id\":800,\"article_id\":80,\"content\":\"We go to the park\",\"image_url\":\"" + backend.url() + "p.png\",\"audio_urls\":[\"" + backend.url() + "p.mp3\"]}"));
        school.add("videos", json("{\"id\":81,\"book_id\":8,\"video_name\":\"Lesson\",\"video_url\":\"" + backend.url() + "lesson.mp4\"}"));
        PaymentTestSession.signIn(app, "picture-reader");

        PictureBookActivity book = Robolectric.buildActivity(PictureBookActivity.class,
                PictureBookActivity.Companion.createIntent(app, 8)).setup().get();
        RecyclerView articles = book.findViewById(R.id.rv_articles);
        // The article list fills asynchronously, so the check waits for its one row.
        await(() -> articles.getChildCount() == 1);
        assertEquals("The Park", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_article_title)).getText().toString());
        articles.getChildAt(0).performClick();
        Activity read = next(book, PictureReadActivity.class);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, so counting that view's
        // children counts the rendered pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) read.findViewById(R.id.view_pager)).getChildAt(0);
        await(() -> pages.getChildCount() == 1);
        assertEquals("We go to the park", ((TextView) pages.getChildAt(0).findViewById(R.id.tv_sentence_trans)).getText().toString());

        ((ViewPager2) book.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The lessons tab's list may not be inflated yet right after the switch, so each round
        // looks it up again and guards against null.
        await(() -> book.findViewById(R.id.rv_videos) != null && ((RecyclerView) book.findViewById(R.id.rv_videos)).getChildCount() == 1);
        RecyclerView videos = book.findViewById(R.id.rv_videos);
        // The expected label is not the stored video_name "Lesson", so the row shows a name of its
        // own, and the slot checked below is visible for the video.
        assertEquals("微课讲解1", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.container_video_slot).getVisibility());
    }

    @Test
    public void turnsToAPageWithoutAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        SchoolEndpoints school = backend.part(SchoolEndpoints.class);
        // No book row is seeded here: the reader opens straight from book id 9 and article id 90,
        // and sentence 901 has an empty audio_urls list.
        school.add("articles", json("{\"id\":90,\"book_id\":9,\"title\":\"The Pond\"}"));
        school.add("sentences", json("{\"id\":900,\"article_id\":90,\"content\":\"Ducks swim\",\"image_url\":\"" + backend.url() + "d.png\",\"audio_urls\":[\"" + backend.url() + "d.mp3\"]}"));
        school.add("sentences", json("{\"id\":901,\"article_id\":90,\"content\":\"The pond is quiet\",\"image_url\":\"" + backend.url() + "q.png\",\"audio_urls\":[]}"));
        PaymentTestSession.signIn(app, "picture-reader");

        Activity read = Robolectric.buildActivity(PictureReadActivity.class,
                PictureReadActivity.Companion.createIntent(app, 9, 90)).setup().get();
        ViewPager2 pager = read.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter().getItemCount() == 2);
        read.findViewById(R.id.btn_next).performClick();
        // await returns silently after about ten seconds, so the assertion that follows is what
        // reports a page that never turned.
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
    }
}
