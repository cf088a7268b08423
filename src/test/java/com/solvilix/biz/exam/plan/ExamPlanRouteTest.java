/*
 * Checks that links handled by a web page's client open the right native exam-plan screens, using
 * the shared local backend with responses registered beforehand through ExamHomeTest.post. follow
 * builds a web page, makes its WebViewClient take a link, checks the class of the started intent
 * and builds that screen; next does the same for an intent started by a native screen. await and
 * awaitText poll the main looper for views that load later. settled and startedAgo read and edit
 * Aria download tasks so that one test can make a download look expired. Tests that need a user
 * sign in first, each with its own id.
 */
package com.solvilix.biz.exam.plan;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.exam.plan.course.CETVideoActivity;
import com.solvilix.biz.exam.plan.course.ReadingVideoCourseActivity;
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity;
import com.solvilix.biz.exam.plan.paper.home.CetSelviTecActivity;
import com.solvilix.biz.exam.plan.paper.video.VideoAnalysisActivity;
import com.solvilix.biz.exam.plan.lecture.LectureSheetActivity;
import com.solvilix.biz.course.guidance.GuidanceCourseActivity;
import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity;
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListeningAudioService;
import com.solvilix.biz.exam.plan.paper.listen.list.ListenPaperListActivity;
import com.solvilix.biz.exam.plan.paper.listen.section.ListenSectionActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.res4.ViewIds;
import app.resources.ResourceIds;
import backend.Backend;
import com.solvilix.biz.exam.training.ExamHomeTest;

/** The exam plan's routes (WelriZaInitializer's URL handler) followed from a web page. */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanRouteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** Loads a page, lets it follow the link, and builds the screen the app starts for it. */
    public static <T extends Activity> T follow(String link, Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link is passed straight to the client below rather than clicked in the loaded page.
        Intent page = new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                .setUrl(Backend.shared().url() + "tp-camp").build();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // shouldOverrideUrlLoading returns true when the app handles the link itself; false would
        // mean the web view loads it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        // getNextStartedActivity removes and returns the oldest started intent, or null if none
        // was started, in which case the next line throws.
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is set up from the very intent the route produced, so it sees the extras the
        // route put in.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void cacheLinkOpensTheOfflineCoursesWithNothingDownloaded() throws Exception {
        // Nothing has been downloaded in this test, so the list shows its empty label.
        DownloadVideoActivity cache = follow("learnapp.native.app://tp/cet/cache", DownloadVideoActivity.class);
        assertEquals("离线课程", cache.getTitle().toString());
        TextView empty = cache.findViewById(ResourceIds.widget_download_tv_empty_label);
        assertEquals("当前还未下载任何课程", empty.getText().toString());
    }

    /** A download whose URL has expired (after 90 s) asks the course for its video URLs again when tapped and restarts from them. */
    @Test
    public void anExpiredDownloadFetchesTheCoursesFreshVideoUrl() throws Exception {
        signIn("cet-cacher");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the network and storage permissions on the shadow application before the download
        // list is opened.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.GrammyVideoEndpoints files = Backend.shared().part(backend.GrammyVideoEndpoints.class);
        // This file's URL is the one the task starts from; the host serves 64 zero bytes for it.
        String old = files.putFile("lesson4.mp4", new byte[64]);
        // The course answers with a different file, so a fetch of lesson4-fresh.mp4 can only come
        // from asking the course again.
        ExamHomeTest.post("preparation/multimedia_course/courses/mc4?plan_id=p4", "{\"id\":\"mc4\",\"plan_id\":\"p4\",\"title\":\"Lesson 4\","
                + "\"video_urls\":[\"" + files.putFile("lesson4-fresh.mp4", new byte[64]) + "\"],\"all_practices_status\":0}");
        // The intent names plan p4, course mc4 and the old URL, matching the course posted above;
        // the controller is kept so the list can be destroyed at the end.
        org.robolectric.android.controller.ActivityController<DownloadVideoActivity> opened = Robolectric.buildActivity(
                DownloadVideoActivity.class, DownloadVideoActivity.Companion.createIntent(app, "p4", old, "Lesson 4", "mc4")).setup();
        DownloadVideoActivity list = opened.get();
        android.view.View row = com.solvilix.biz.account.user.SignInTest.await(() -> {
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(ResourceIds.widget_download_layout_rv);
            // The row is taken at index 1, so the list must have more than one child before it is
            // returned.
            return rows.getChildCount() > 1 ? rows.getChildAt(1) : null;
        });
        // The download began two minutes ago (set once its first run ended: a running task writes its own start back).
        settled(files, "lesson4.mp4");
        // 120 000 ms is two minutes, past the 90 s limit, so the task now counts as expired.
        startedAgo("Lesson 4", 120_000);
        // Tapping the switch on an expired task must make the list fetch the course rather than
        // restart the old URL.
        row.findViewById(ResourceIds.item_download_iv_switch).performClick();
        // The course's fresh URL restarts the task, which asks for the video there.
        assertTrue(com.solvilix.biz.account.user.SignInTest.await(() -> files.fetched("lesson4-fresh.mp4") ? true : null));
        opened.destroy(); // leaving the list stops its task, and Aria calls it no more (no callback reaches the next test)
    }

    /** Waits until the offline task of fileName was asked for and runs no more (the host's short file fails it); how often it was asked. */
    public static int settled(backend.GrammyVideoEndpoints files, String fileName) throws Exception {
        // The whole Aria task list is read again on each poll, because task states change outside
        // the test thread.
        Integer asked = com.solvilix.biz.account.user.SignInTest.await(() -> {
            for (Object task : com.arialyy.aria.core.Aria.download(RuntimeEnvironment.getApplication()).getTotalTaskList()) {
                com.arialyy.aria.core.download.DownloadEntity entity = (com.arialyy.aria.core.download.DownloadEntity) task;
                // A task matches when its URL ends in the file name, the host has served that
                // file, and its state is no higher than STATE_STOP.
                if (entity.getUrl().endsWith("/" + fileName) && files.fetched(fileName)
                        && entity.getState() <= com.arialyy.aria.core.inf.IEntity.STATE_STOP) {
                    // Returns the host's fetch count for the file; for example, 1 after a single
                    // failed start.
                    return files.fetches(fileName);
                }
            }
            return null;
        });
        // A null result after the wait means the file was never asked for, or its task was still
        // running.
        org.junit.Assert.assertNotNull(fileName + " is not asked for, or its task runs on", asked);
        return asked;
    }

    /** Sets the start time of the offline task named fileName to millis ago (the lists' refresh limit counts from it). */
    public static void startedAgo(String fileName, long millis) {
        for (Object task : com.arialyy.aria.core.Aria.download(RuntimeEnvironment.getApplication()).getTotalTaskList()) {
            com.arialyy.aria.core.download.DownloadEntity entity = (com.arialyy.aria.core.download.DownloadEntity) task;
            // Matching is on the exact text "file_name":"…" in the task's stored JSON string, so
            // the name must match character for character.
            if (entity.getStr().contains("\"file_name\":\"" + fileName + "\"")) {
                // Rewrites every start_time number in the string; with now at 1 000 000 and millis
                // at 120 000 it becomes "start_time":880000, and update() then saves the entity.
                entity.setStr(entity.getStr().replaceAll("\"start_time\":\\d+", "\"start_time\":" + (System.currentTimeMillis() - millis)));
                entity.update();
            }
        }
    }

    @Test
    public void videoLinkOpensTheCetVideoAnalysis() throws Exception {
        // Without a skill course id, the video link opens the CET video screen; the skill-course
        // link in the next test opens the reading course instead.
        CETVideoActivity video = follow("learnapp.native.app://tp/cet/video?plan_id=p1&url="
                + Backend.shared().url() + "videos/v1.mp4", CETVideoActivity.class);
        assertEquals("视频解析", video.getTitle().toString());
    }

    /**
     * Shared sign-in for the tests that need a user; each test passes its own id.
     */
    static void signIn(String userId) throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), userId);
    }

    /** Runs the main looper until the text view shows something (at most 5 s). */
    static TextView awaitText(Activity screen, int id) throws InterruptedException {
        TextView view = screen.findViewById(id);
        // Up to 500 rounds with 10 ms sleeps gives about 5 s plus looper time; the view is
        // returned even if still empty, so the caller's assertion fails showing the real text.
        for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void skillVideoLinkOpensTheReadingCourseWithItsOutline() throws Exception {
        signIn("cet-reader");
        // Responses are registered before the link is followed, because the screen is set up as
        // soon as follow builds it.
        ExamHomeTest.post("preparation/skill_courses/sc1/video", "{\"id\":\"v1\",\"skill_course_id\":\"sc1\",\"title\":\"细节题\","
                + "\"video_id\":\"vid1\",\"thumbnail_url\":\"\",\"outline\":[{\"title\":\"定位关键词\",\"outline_content\":\"先读题干\"}]}");
        // Part up1 has status 1, which the back-press check at the end treats as unfinished.
        ExamHomeTest.post("preparation/user_skill_course_parts/up1", "{\"id\":\"up1\",\"status\":1,\"title\":\"Part 1\",\"steps\":[],"
                + "\"user_id\":\"\",\"user_skill_course_id\":\"usc1\"}");
        ExamHomeTest.post("preparation/user_skill_course_parts/jump?plan_id=p2&user_skill_course_part_id=up1",
                "{\"url\":\"\",\"user_skill_course_part\":{\"id\":\"up2\",\"idx\":2,\"title\":\"主旨题\"}}");

        String url = Backend.shared().url() + "videos/vid1.mp4";
        // The key points tie video id vid1 to the URL above, and the download intent later has to
        // carry that same URL.
        Backend.shared().part(backend.MediaEndpoints.class).putKeyPoints(com.google.gson.JsonParser.parseString("{\"id\":\"vid1\","
                + "\"business\":1,\"created_at\":\"\",\"updated_at\":\"\",\"length\":1,\"title\":\"细节题\",\"video_name\":\"vid1\","
                + "\"video_url\":\"" + url + "\",\"water_mark\":\"cet-reader\",\"questions\":[]}").getAsJsonObject());

        ReadingVideoCourseActivity course = follow("learnapp.native.app://tp/cet/video?plan_id=p2&skill_course_id=sc1"
                + "&user_skill_course_part_id=up1", ReadingVideoCourseActivity.class);
        // The intro title shows the first outline entry's title, not the course title.
        assertEquals("定位关键词", awaitText(course, ViewIds.video_intro_title).getText().toString());
        assertEquals("细节题", course.getTitle().toString());

        // The saved progress binds the video to the player: its play button shows and 下载 asks for the video's download.
        awaitText(course, ViewIds.video_player_view_watermark);
        assertTrue(course.findViewById(ViewIds.video_player_iv_play).isShown());
        shadowOf(course).clickMenuItem(ViewIds.course_menu_download);
        Intent download = shadowOf(course).getNextStartedActivity();
        if (download == null) { // off Wi-Fi, the data warning's "继续下载" goes on
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            download = shadowOf(course).getNextStartedActivity();
        }
        assertEquals(DownloadVideoActivity.class.getName(), download.getComponent().getClassName());
        // The download extra must be the same URL registered in the key points for vid1.
        assertEquals(url, download.getStringExtra("key_download_url"));

        // Leaving the unfinished part (status 1) asks first (QuitVideoConfirmDialog); confirming closes the course.
        course.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        assertTrue(course.isFinishing());
    }

    @Test
    public void paperSetsEntryShowsThePlansPaperSet() throws Exception {
        signIn("cet-planner");
        // paper_amount 12 becomes the "共 12 套" count checked below.
        ExamHomeTest.post("preparation/cet_authentic_papers/paper_sets/?plan_id=p7",
                "{\"id\":\"s7\",\"level\":1,\"title\":\"四级真题\",\"paper_amount\":12}");
        CetSelviTecActivity sets = follow("https://web.learnapp.example/tp-camp/entry/paper-sets/guide-by-version?plan_id=p7",
                CetSelviTecActivity.class);
        assertEquals("四级真题", awaitText(sets, ViewIds.paper_home_tv_level_intro).getText().toString());
        assertEquals("共 12 套", ((TextView) sets.findViewById(ViewIds.paper_home_tv_paper_num)).getText().toString());

        // Its video analysis lists the level's video courses; a course opens in the guidance player.
        ExamHomeTest.post("preparation/cet_authentic_papers/video_courses/?level=1", "{\"id\":\"vc1\",\"title\":\"2023年6月解析\","
                + "\"video_urls\":[\"" + Backend.shared().url() + "videos/vc1.mp4\"],\"description\":\"逐题讲解\"}");
        // The video courses response is posted before the click, so the analysis screen finds it
        // on its first load.
        sets.findViewById(ViewIds.paper_home_tv_paper_video_analysis).performClick();
        VideoAnalysisActivity analysis = next(sets, VideoAnalysisActivity.class);
        assertEquals("视频解析", analysis.getTitle().toString());
        RecyclerView courses = (RecyclerView) ((ViewGroup) analysis.findViewById(ViewIds.video_analysis_view_root)).getChildAt(0);
        // The first row appears once the list loads, and clicking it starts the guidance player.
        await(() -> courses.getChildCount() > 0 ? courses.getChildAt(0) : null).performClick();
        Intent player = null;
        // The player intent is polled like the views, for about 5 s; if none arrives, player stays
        // null and the next line throws.
        for (int i = 0; i < 500 && player == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            player = shadowOf(analysis).getNextStartedActivity();
        }
        assertEquals(GuidanceCourseActivity.class.getName(), player.getComponent().getClassName());
        // The course travels as a string extra, so the description from the posted response must
        // appear inside it.
        assertTrue(player.getStringExtra("key_data_guidance_course").contains("逐题讲解"));
    }

    @Test
    public void lectureSheetEntryListsThePlansSheetsAndOpensOne() throws Exception {
        signIn("cet-lecture");
        ExamHomeTest.post("preparation/camp/plans/p10/lecture_sheet/", "{\"title\":\"阅读讲义\",\"urls\":[\"https://files.example/reading.pdf\"]}");
        LectureSheetActivity sheets = follow("https://web.learnapp.example/tp-camp/entry/lecture-sheet/guide-by-version?plan_id=p10",
                LectureSheetActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) sheets.findViewById(ViewIds.lecture_sheets_view_root)).getChildAt(0);
        View row = await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertEquals("阅读讲义", ((TextView) row.findViewById(ViewIds.item_lecture_sheet_tv_title)).getText().toString());
        row.performClick();
        // Clicking a sheet row starts a screen whose url extra is the sheet's first URL.
        assertEquals("https://files.example/reading.pdf", shadowOf(sheets).getNextStartedActivity().getStringExtra("url"));
    }

    /** Runs the main looper until the supplier gives a view (at most 5 s). */
    static View await(java.util.function.Supplier<View> view) throws InterruptedException {
        // The supplier is called on each round and once more for the result, so it must be cheap
        // and free of side effects; after 500 rounds the result may still be null.
        for (int i = 0; i < 500 && view.get() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return view.get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Same check as follow, but for an intent started by a native screen; it throws if that
        // screen started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void listeningPaperOpensItsSectionOnTheListeningService() throws Exception {
        signIn("cet-listener");
        // The responses chain paper set, paper list, paper and section; the section carries its
        // audio URL and text ids.
        ExamHomeTest.post("preparation/cet_authentic_papers/paper_sets/?plan_id=p8", "{\"id\":\"s8\",\"level\":1,\"title\":\"四级听力\"}");
        ExamHomeTest.post("preparation/cet_authentic_papers/papers/?paper_set_id=s8", "{\"id\":\"pa1\",\"title\":\"2023年6月第1套\"}");
        ExamHomeTest.post("preparation/cet_authentic_papers/papers/pa1/", "{\"id\":\"ls1\",\"title\":\"Section A\"}");
        ExamHomeTest.post("preparation/cet_authentic_papers/listening_sections/ls1/", "{\"id\":\"ls1\",\"audio_urls\":[\""
                + Backend.shared().url() + "audio/ls1.mp3\"],\"listening_text_ids\":[\"t1\",\"t2\"]}");
        CetSelviTecActivity sets = follow("https://web.learnapp.example/tp-camp/entry/paper-sets/guide-by-version?plan_id=p8",
                CetSelviTecActivity.class);
        awaitText(sets, ViewIds.paper_home_tv_level_intro);
        sets.findViewById(ViewIds.paper_home_layout_level_intro).performClick();
        ListenPaperListActivity list = next(sets, ListenPaperListActivity.class);
        RecyclerView papers = (RecyclerView) ((ViewGroup) list.findViewById(ViewIds.paper_list_view_root)).getChildAt(0);
        await(() -> papers.getChildCount() > 0 ? papers.getChildAt(0) : null).performClick();
        ListenSectionActivity section = next(list, ListenSectionActivity.class);
        assertEquals("2023年6月第1套", section.getTitle().toString());
        ViewGroup rows = (ViewGroup) ((ViewGroup) section.findViewById(ViewIds.listen_section_view_root)).getChildAt(0);
        await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null).performClick();

        // The host binds the listening service the screen asks for (Android would create it).
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not create bound services by itself, so the service is set up directly
        // and its binder registered for the component the screen binds.
        ListeningAudioService service = Robolectric.setupService(ListeningAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ListeningAudioService.class), service.onBind(null));
        ListenDetailActivity detail = next(section, ListenDetailActivity.class);
        assertEquals("Section A", detail.getTitle().toString());
        // At least one recorded connection shows that the screen did bind the service.
        assertTrue(shadowOf(app).getBoundServiceConnections().size() > 0);
        // The section's text ids, fetched with its audio, open its original text.
        TextView original = (TextView) await(() -> {
            TextView view = detail.findViewById(ViewIds.detail_tv_section_original_text);
            return view != null && view.length() > 0 ? view : null; // its text is set with the section's data
        });
        original.performClick();
        // The two text ids are joined with a comma into the page's text_ids query.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").endsWith("section-page?text_ids=t1,t2"));
    }
}
