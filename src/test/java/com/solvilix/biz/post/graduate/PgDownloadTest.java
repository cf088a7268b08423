package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity;
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ResourceIds;
import backend.Backend;

/** Job 5 of issue 10: a course page's cache link opens the offline courses of its business. */
@RunWith(RobolectricTestRunner.class)
public class PgDownloadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void videoCacheLinkOpensTheOfflineCourses() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(UrlHandlers.openUrl(page, "https://web.solvilix.com/tp/video_course/cache?code=2"));
        CommonDownloadActivity screen = SignInTest.open(SignInTest.next(page), CommonDownloadActivity.class);
        assertEquals("离线课程", screen.getTitle().toString());
        // Nothing downloaded yet for this user and business: the list shows its empty label.
        TextView empty = SignInTest.await(() -> screen.findViewById(ResourceIds.widget_download_tv_empty_label));
        assertEquals("当前还未下载任何课程", empty.getText().toString());
    }

    @Test
    public void videoCourseDownloadOpensTheOfflineScreenForItsVideo() throws Exception {
        SignInTest.signedIn("offline@school.test");
        Backend.shared().part(backend.PgPostEndpoints.class).post("/postgraduate/skill_course2/courses/c2/video",
                com.google.gson.JsonParser.parseString("{\"title\":\"阅读精讲\",\"outline\":[],\"status\":0,\"video_url\":\""
                        + Backend.shared().url() + "videos/c2.mp4\"}").getAsJsonObject(), "p5");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/video/course?course_id=c2&plan_id=p5"));
        com.solvilix.biz.post.graduate.course.VideoCourseActivity course = SignInTest.open(SignInTest.next(page),
                com.solvilix.biz.post.graduate.course.VideoCourseActivity.class);
        // No next part for this course: the course still shows (the failed next-part request counts as none).
        assertEquals(course, SignInTest.await(() -> "阅读精讲".contentEquals(course.getTitle()) ? course : null));

        // The download menu; off Wi-Fi the data warning's "继续下载" goes on to the offline list.
        org.robolectric.Shadows.shadowOf(course).clickMenuItem(ResourceIds.course_menu_download);
        android.content.Intent offline = org.robolectric.Shadows.shadowOf(course).getNextStartedActivity();
        if (offline == null) {
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            offline = org.robolectric.Shadows.shadowOf(course).getNextStartedActivity();
        }
        // The offline screen is asked for this course's video (Aria adds no task under Robolectric: see README).
        assertEquals(DownloadVideoActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals(Backend.shared().url() + "videos/c2.mp4", offline.getStringExtra("key_download_url"));
        assertEquals("阅读精讲", SignInTest.open(offline, DownloadVideoActivity.class).getIntent().getStringExtra("key_download_title"));
    }
}
