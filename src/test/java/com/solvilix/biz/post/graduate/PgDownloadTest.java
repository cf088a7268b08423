package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.exam.plan.ExamPlanRouteTest;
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

/** A course page's cache link opens the offline courses of its business. */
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
        android.content.Intent offline = offlineListOf("c2", "p5", "阅读精讲", Backend.shared().url() + "videos/c2.mp4");
        assertEquals(DownloadVideoActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals(Backend.shared().url() + "videos/c2.mp4", offline.getStringExtra("key_download_url"));
        assertEquals("阅读精讲", SignInTest.open(offline, DownloadVideoActivity.class).getIntent().getStringExtra("key_download_title"));
    }

    /** With no writing training opened, the plan a course link opens is the one the offline list refreshes with. */
    @Test
    public void expiredOfflineVideosOfALinkedPlanAreFetchedFromTheirFreshAddresses() throws Exception {
        SignInTest.signedIn("offline-plan@school.test");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.GrammyVideoEndpoints files = Backend.shared().part(backend.GrammyVideoEndpoints.class);
        for (String course : new String[] {"c7", "c8"}) {
            org.robolectric.android.controller.ActivityController<DownloadVideoActivity> opened = org.robolectric.Robolectric
                    .buildActivity(DownloadVideoActivity.class, offlineListOf(course, "p7", course, files.putFile(course + ".mp4", new byte[64])))
                    .setup();
            if (course.equals("c7")) {
                // A row still inside its time is asked again at its old address.
                int asked = ExamPlanRouteTest.settled(files, course + ".mp4");
                switchOf(opened.get(), course).performClick();
                assertTrue(SignInTest.await(() -> files.fetches("c7.mp4") > asked ? true : null));
            }
            // The course's address has changed since; the row began two minutes ago (the list's limit is 90 s; a running
            // task would write its own start back).
            video(course, "p7", course, files.putFile(course + "-fresh.mp4", new byte[64]));
            ExamPlanRouteTest.settled(files, course + ".mp4");
            ExamPlanRouteTest.startedAgo(course, 120_000);
            switchOf(opened.get(), course).performClick();
            // The course's fresh address restarts the task, which asks for the video there.
            ExamPlanRouteTest.settled(files, course + "-fresh.mp4");
            // The list has its task's last callback before it is left (Aria calls a left list no more).
            Thread.sleep(200);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            opened.destroy();
        }
    }

    /** Deleting a row of the offline list: a later progress update still lands on its own download's row. */
    @Test
    public void progressAfterADeleteUpdatesItsOwnRow() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(host);
        host.setContentView(parent);
        com.solvilix.biz.base.download.components.download.ComponentDownload list =
                new com.solvilix.biz.base.download.components.download.ComponentDownload(host, parent, "", null, null, null, null);
        list.setDownloadList(java.util.Arrays.asList(download("a", true), download("b", false), download("c", false)));
        parent.findViewById(ResourceIds.widget_download_tv_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.solvilix.biz.base.download.components.download.model.VModelDownload b = download("b", false);
        b.setLabelProgress("1 K/2 K");
        list.updateDownload(b);
        // The header, then b (updated) and c (as it was).
        java.util.List<?> rows = ((me.drakeet.multitype.MultiTypeAdapter) ((androidx.recyclerview.widget.RecyclerView)
                parent.findViewById(ResourceIds.widget_download_layout_rv)).getAdapter()).getItems();
        assertEquals("b 1 K/2 K, c ", row(rows.get(1)) + ", " + row(rows.get(2)));
    }

    private static com.solvilix.biz.base.download.components.download.model.VModelDownload download(String id, boolean selected) {
        com.solvilix.biz.base.download.components.download.model.VModelDownload download =
                new com.solvilix.biz.base.download.components.download.model.VModelDownload();
        download.setDownloadId(id);
        download.setSelected(selected);
        return download;
    }

    private static String row(Object item) {
        app.downloadmodel.DownloadDataItem data = (app.downloadmodel.DownloadDataItem) item;
        return data.getDownloadId() + " " + data.getLabelProgress();
    }

    /** The course link (with its plan) → the course page → 下载: the intent of the offline list the course starts. */
    static android.content.Intent offlineListOf(String courseId, String planId, String title, String videoUrl) throws Exception {
        video(courseId, planId, title, videoUrl);
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/video/course?course_id=" + courseId + "&plan_id=" + planId));
        com.solvilix.biz.post.graduate.course.VideoCourseActivity course = SignInTest.open(SignInTest.next(page),
                com.solvilix.biz.post.graduate.course.VideoCourseActivity.class);
        // No next part for this course: the course still shows (the failed next-part request counts as none).
        assertEquals(course, SignInTest.await(() -> title.contentEquals(course.getTitle()) ? course : null));

        // The download menu; off Wi-Fi the data warning's "继续下载" goes on to the offline list.
        org.robolectric.Shadows.shadowOf(course).clickMenuItem(ResourceIds.course_menu_download);
        android.content.Intent offline = org.robolectric.Shadows.shadowOf(course).getNextStartedActivity();
        if (offline == null) {
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            offline = org.robolectric.Shadows.shadowOf(course).getNextStartedActivity();
        }
        return offline;
    }

    private static void video(String courseId, String planId, String title, String videoUrl) throws Exception {
        Backend.shared().part(backend.PgPostEndpoints.class).post("/postgraduate/skill_course2/courses/" + courseId + "/video",
                com.google.gson.JsonParser.parseString("{\"title\":\"" + title + "\",\"outline\":[],\"status\":0,\"video_url\":\""
                        + videoUrl + "\"}").getAsJsonObject(), planId);
    }

    /** The start/pause button of the offline list's row titled title. */
    private static android.view.View switchOf(DownloadVideoActivity list, String title) throws Exception {
        return SignInTest.await(() -> {
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(ResourceIds.widget_download_layout_rv);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView label = rows.getChildAt(i).findViewById(ResourceIds.item_download_tv_label);
                if (label != null && title.contentEquals(label.getText())) {
                    return rows.getChildAt(i).findViewById(ResourceIds.item_download_iv_switch);
                }
            }
            return null;
        });
    }
}
