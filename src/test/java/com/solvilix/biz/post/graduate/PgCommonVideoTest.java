/*
 * Checks where a web page's video links lead. A tp/video_course link opens the video screen on its
 * encoded url, and a native video/course link with a pg_-keyed param puts that question into the
 * guidance course extra. A postgraduate/video/course link opens the course screen, whose finish
 * offers the next part and whose 80% play marks the course finished. Each test seeds replies
 * through Backend.shared().part(PgPostEndpoints.class).post, follows a link from
 * WritingTrainingTest.page(), opens the intent SignInTest.next returns, and polls asynchronous
 * results with SignInTest.await, which retries while its lambda returns null.
 */
package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.common.CommonVideoActivity;
import com.solvilix.biz.post.graduate.course.VideoCourseActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ResourceIds;
import backend.Backend;

/** A course page's video link opens the video page on the course's web page. */
@RunWith(RobolectricTestRunner.class)
public class PgCommonVideoTest {

    /**
     * JUnit runs this once before any test here, so whatever Backend.shared() sets up is done
     * before the first page opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void videoCourseLinkOpensTheVideoWithItsPage() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The course page lives on the test backend; it rides URL-encoded in the url parameter,
        // and the assertion below expects it back decoded and unchanged.
        String course = Backend.shared().url() + "tp/course/1";
        assertTrue(UrlHandlers.openUrl(page, "https://web.solvilix.com/tp/video_course?video_id=v1&url="
                + java.net.URLEncoder.encode(course, "UTF-8")));
        // SignInTest.next(page) is the intent the page started for the link; open builds that
        // screen from it.
        CommonVideoActivity screen = SignInTest.open(SignInTest.next(page), CommonVideoActivity.class);
        BayWebView web = screen.findViewById(ResourceIds.common_web_view);
        assertEquals(course, shadowOf((WebView) web.getRawWebView()).getLastLoadedUrl());
    }

    /** A question's video link (its param's keys prefixed pg_): the course's rating is that question's own. */
    @Test
    public void aQuestionsVideoLinkRatesTheVideoForThatQuestion() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The pg_ keys carry resource r1 and question index 2; these both show up in the course
        // key checked below.
        String param = "{\"pg_resource_id\":\"r1\",\"pg_question_index\":2}";
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://video/course?video_id=v2&url="
                + java.net.URLEncoder.encode(Backend.shared().url() + "tp/course/2", "UTF-8")
                + "&param=" + java.net.URLEncoder.encode(param, "UTF-8")));
        // A confirmation dialog may or may not appear here; only a showing AlertDialog gets its
        // positive button pressed, so the test passes either way.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        String course = SignInTest.next(page).getStringExtra("key_data_guidance_course");
        // The expected piece reads as resource r1, then video v2, then question index 2; the
        // course string is the failure message, so a mismatch shows the actual key.
        assertTrue(course, course.contains("_r1_evaluation_pg_training_v2_2"));
    }

    @Test
    public void videoCourseLinkOpensTheCourseWhoseFinishOffersTheNextPart() throws Exception {
        // Its own signed-in user keeps this course's finish apart from the other tests.
        SignInTest.signedIn("course@school.test");
        backend.PgPostEndpoints pg = Backend.shared().part(backend.PgPostEndpoints.class);
        // Status 1 marks c1 as already finished for plan p4, which is what lets the finish button
        // skip straight to the rating and study steps.
        pg.post("/postgraduate/skill_course2/courses/c1/video", com.google.gson.JsonParser.parseString("{\"title\":\"长难句\","
                + "\"outline\":[],\"status\":1,\"video_url\":\"" + Backend.shared().url() + "videos/c1.mp4\"}").getAsJsonObject(), "p4");
        String practice = "https://www.edu.example/postgraduate/camp/train-plan/entry?plan_id=p4";
        // The next part for c1 and p4 is a practice part (part_type 1) whose jump_url the dialog's
        // button must start.
        pg.post("/postgraduate/skill_course2/next_part", com.google.gson.JsonParser.parseString("{\"part_type\":1,\"jump_url\":\""
                + practice + "\"}").getAsJsonObject(), "c1", "p4");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/video/course?course_id=c1&train_id=t4&plan_id=p4"));
        VideoCourseActivity screen = SignInTest.open(SignInTest.next(page), VideoCourseActivity.class);
        // The title only changes once the course data has loaded, so a matching title means the
        // screen is ready.
        assertEquals(screen, SignInTest.await(() -> "长难句".contentEquals(screen.getTitle()) ? screen : null));

        // A finished course: the first tap asks for a rating, the next finishes the study, and the
        // achievement dialog offers the practice part (part_type 1), which opens its page.
        screen.findViewById(ResourceIds.video_course_btn_finish_study).performClick();
        screen.findViewById(ResourceIds.video_course_btn_finish_study).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView next = dialog.findViewById(ResourceIds.course_achievement_dialog_btn_next);
        // 练习一下 is the button label for part_type 1.
        assertEquals("练习一下", next.getText().toString());
        next.performClick();
        // The started intent's url extra must be the jump_url exactly, and the course screen
        // closes behind it.
        assertEquals(practice, shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    /** An unfinished course (status 0) is finished once its video plays to 80%: the finish is kept for the user. */
    @Test
    public void watchingEightyPercentOfTheVideoFinishesTheCourse() throws Exception {
        SignInTest.signedIn("watcher@school.test");
        // The clip is written to a local file and its file URI becomes video_url, so the player
        // plays it without any network.
        java.io.File clip = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "c3.wav");
        java.nio.file.Files.write(clip.toPath(), com.solvilix.biz.base.media.FullscreenVideoActivityTest.wav());
        // Status 0 leaves c3 unfinished for plan p6, so only the watched share can finish it.
        Backend.shared().part(backend.PgPostEndpoints.class).post("/postgraduate/skill_course2/courses/c3/video",
                com.google.gson.JsonParser.parseString("{\"title\":\"翻译精讲\",\"outline\":[],\"status\":0,\"video_url\":\""
                        + clip.toURI() + "\"}").getAsJsonObject(), "p6");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/video/course?course_id=c3&train_id=t6&plan_id=p6"));
        VideoCourseActivity screen = SignInTest.open(SignInTest.next(page), VideoCourseActivity.class);
        assertEquals(screen, SignInTest.await(() -> "翻译精讲".contentEquals(screen.getTitle()) ? screen : null));

        // The cover's play (off Wi-Fi: "继续播放"), then the learner drags the bar to 80% of the one-second clip.
        screen.findViewById(ResourceIds.video_player_iv_play).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        android.widget.SeekBar bar = screen.findViewById(ResourceIds.video_player_controller_view).findViewById(ResourceIds.tp_base_media_seek_bar);
        // The bar's max reaching 1000 means the player has set it up; 800 of 1000 is the 80% mark.
        SignInTest.await(() -> bar.getMax() == 1000 ? bar : null);
        bar.setProgress(800);
        // setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
        // directly, as the learner's release would be.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        graduate.api.SkillCourseRepository courses = graduate.api.SkillCourseRepository.SkillCourseRepositoryProvider.obtain(screen);
        // Polls the course video for c3 and p6 through RxJava's blocking first() until its status
        // reads 1; await then returns 1.
        assertEquals(Integer.valueOf(1), SignInTest.await(() ->
                courses.fetchCourseVideoData("c3", "p6").toBlocking().first().getStatus() == 1 ? 1 : null));
    }
}
