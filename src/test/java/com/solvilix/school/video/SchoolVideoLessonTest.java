/*
 * Robolectric tests for the video lesson screen, run at 360 by 800 dp. openLesson stores lesson 5
 * with two sentences through the backend's SchoolEndpoints, signs a user in, takes the intent
 * SchoolVideoActivity.start sends and builds the activity from it. One test checks the order of
 * the sentence list and the play icon after a tap. It then checks that choosing single-sentence
 * repeat without the video package opens the package web page. The other test grants the package
 * first and checks that the same choice changes only the play order icon.
 */
package com.solvilix.school.video;

import com.solvilix.biz.payment.PaymentTestSession;
import static com.solvilix.school.fenneyes.TextBookReadingTest.await;
import static com.solvilix.school.fenneyes.TextBookReadingTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.school.R;
import com.solvilix.school.video.ui.SchoolVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;


import backend.Backend;
import backend.SchoolEndpoints;

/** A video lesson shows its sentences and plays from a tapped one; an unpaid learner's sentence repeat opens the video package page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SchoolVideoLessonTest {

    /**
     * Starts the shared backend before the first test, so the app's base URLs point at it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void showsTheLessonSentencesAndSendsAnUnpaidRepeatToTheVideoPackage() throws Exception {
        Activity lesson = openLesson("video-learner");
        RecyclerView sentences = lesson.findViewById(R.id.recycler_view);
        // The sentences load asynchronously, so the test waits for both rows before reading them.
        await(() -> sentences.getChildCount() == 2);
        // Row 0 shows the sentence that was stored second, the one with sequence 1, so the list
        // follows sequence order.
        assertEquals("Let me show you how.", ((TextView) sentences.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("一碗面粉。", ((TextView) sentences.getChildAt(1).findViewById(R.id.tvTrans)).getText().toString());

        // Tapping the second row starts playback from it, so the play/pause icon must switch to
        // ic_pause.
        sentences.getChildAt(1).performClick();
        ImageView playPause = lesson.findViewById(R.id.iv_media_switch);
        assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        chooseSingleSentenceRepeat(lesson);
        // A one-element array lets the lambda keep the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(lesson).getNextStartedActivity()) != null);
        // The URL doubles as the assertion message, so a mismatch prints it.
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").endsWith("school/app/teenager-vip/video-package?solvilix_immersive_mode=true&utm_medium=play_page"));
    }

    @Test
    public void aPackageHolderGetsSingleSentenceRepeat() throws Exception {
        // The package is granted to this user before the lesson opens, so the repeat choice takes
        // effect instead of leading to the package page.
        Backend.shared().part(SchoolEndpoints.class).grantVideoPackage("video-holder");
        Activity lesson = openLesson("video-holder");
        await(() -> ((RecyclerView) lesson.findViewById(R.id.recycler_view)).getChildCount() == 2);
        chooseSingleSentenceRepeat(lesson);
        ImageView mode = lesson.findViewById(R.id.iv_play_order_menu);
        await(() -> shadowOf(mode.getDrawable()).getCreatedFromResId() == R.drawable.ic_play_order_repeat_sentence);
        assertEquals(R.drawable.ic_play_order_repeat_sentence, shadowOf(mode.getDrawable()).getCreatedFromResId());
        // No activity may have been started, so the choice stays on the lesson screen.
        assertNull(shadowOf(lesson).getNextStartedActivity());
    }

    /**
     * Item 1 of the play order popup must be the single-sentence repeat entry. The popup's
     * listener is called directly through its shadow, rather than through a click.
     */
    private static void chooseSingleSentenceRepeat(Activity lesson) {
        lesson.findViewById(R.id.iv_play_order_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("单句循环", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
    }

    /** Puts lesson 5 in the backend, signs the user in and opens the lesson the way the app does. */
    private static Activity openLesson(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        // The lesson JSON lists sequence 2 before sequence 1. Its video URL points at the
        // backend's base URL.
        backend.part(SchoolEndpoints.class).add("video_lessons", json("{\"id\":5,\"title\":\"Pizza\",\"video_url\":\""
                + backend.url() + "pizza.mp4\",\"duration\":48,\"sentences\":["
                + "{\"sequence\":2,\"start\":\"00:00:01,420\",\"end\":\"00:00:06,610\",\"content\":\"A bowl of flour.\",\"translation\":\"一碗面粉。\"},"
                + "{\"sequence\":1,\"start\":\"00:00:00,110\",\"end\":\"00:00:01,220\",\"content\":\"Let me show you how.\",\"translation\":\"让我来教你。\"}]}"));
        PaymentTestSession.signIn(app, user);
        // start is given the application context, so the intent is taken from the application's
        // started activities and then used to build the lesson activity.
        SchoolVideoActivity.start(app, "5");
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SchoolVideoActivity.class, started).setup().get();
    }
}
