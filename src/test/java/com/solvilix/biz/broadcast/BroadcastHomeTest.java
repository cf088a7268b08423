/*
 * Follows the exam plan's live-list link into the broadcast home screen and checks what its rows
 * open. Two courses are posted to the shared backend: c1 with status 2 and no recording, and c2
 * with status 4 and a recorded video, along with video tags for c2's recording. The test taps c2's
 * row and builds the replay screen from the captured intent, checking its title and first
 * paragraph. It then taps c1's row and waits until a room screen is started. Rows and paragraphs
 * load asynchronously, so every check follows a bounded polling loop that idles the main looper.
 */
package com.solvilix.biz.broadcast;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity;
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity;
import com.solvilix.biz.broadcast.home.BroadcastHomeActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.ids2.ViewIds;
import backend.Backend;
import backend.BroadcastEndpoints;

@RunWith(RobolectricTestRunner.class)
public class BroadcastHomeTest {

    /** The backend runs before the app's start reads the base URLs. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /**
     * Every course goes into plan "plan-live" and gets a fixed one-hour slot, a group id of
     * "room-" plus its id, and a recording name of its id plus "-record". A null video leaves
     * recorded_video_urls as an empty array.
     */
    private static void postCourse(String id, String title, int status, String video) throws Exception {
        JsonObject course = new JsonObject();
        course.addProperty("plan_id", "plan-live");
        course.addProperty("id", id);
        course.addProperty("title", title);
        course.addProperty("status", status);
        course.addProperty("start_datetime", "2026-01-05T19:00:00+0800");
        course.addProperty("end_datetime", "2026-01-05T20:00:00+0800");
        course.addProperty("group_id", "room-" + id);
        JsonArray videos = new JsonArray();
        if (video != null) videos.add(video);
        course.add("recorded_video_urls", videos);
        course.addProperty("recorded_video_name", id + "-record");
        course.addProperty("is_recorded_video_private", 1);
        Backend.shared().part(BroadcastEndpoints.class).postCourse(course);
    }

    @Test
    public void planLiveListShowsItsCoursesAndOpensTheRoomOrTheReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        PaymentTestSession.signIn(app, "live-learner");
        postCourse("c1", "Reading strategies live", 2, null);
        // c2's recording is a URL on the shared backend, so the replay screen can fetch it.
        postCourse("c2", "Writing review", 4, backend.url() + "videos/c2.mp4");
        // The tags are keyed by video_name "c2-record", which is the recording name postCourse
        // gives c2, and they hold one tag named "Opening" at second 0.
        JsonObject tags = new JsonObject();
        tags.addProperty("private", 1);
        tags.addProperty("video_name", "c2-record");
        JsonObject tag = new JsonObject();
        tag.addProperty("seconds", 0);
        tag.addProperty("description", "Opening");
        JsonArray list = new JsonArray();
        list.add(tag);
        tags.add("tags", list);
        backend.part(BroadcastEndpoints.class).postVideoTags(tags);

        // The plan's live list, from the exam plan's live-list entry (WelriZaServiceImpl -> the IntentFactory the start registers)
        BroadcastHomeActivity home = com.solvilix.biz.exam.plan.ExamPlanRouteTest.follow(
                "https://web.learnapp.example/tp-camp/entry/live-list/guide-by-version?plan_id=plan-live", BroadcastHomeActivity.class);
        // The loop runs up to 500 rounds of 10 ms each until two rows are bound. It never fails by
        // itself; the assertions below do.
        RecyclerView rows = ((LoadingRecyclerView) home.findViewById(ViewIds.live_list_rv)).getView();
        for (int i = 0; i < 500 && rows.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The rows are expected in posting order: c1 first, c2 second.
        assertEquals("Reading strategies live",
                ((TextView) rows.getChildAt(0).findViewById(ViewIds.live_tv_title)).getText().toString());
        assertEquals("Writing review",
                ((TextView) rows.getChildAt(1).findViewById(ViewIds.live_tv_title)).getText().toString());

        // A recorded course opens its replay; a streaming one asks for the IM signature, then the room
        // (the room itself needs the IM SDK's native library, which this JVM can't load)
        rows.getChildAt(1).findViewById(ViewIds.live_layout_item_view_root).performClick();
        // The replay intent is available right after the click, unlike the room intent below,
        // which is polled for.
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals(BroadcastReplayActivity.class.getName(), replay.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the replay screen is
        // built from the captured intent.
        BroadcastReplayActivity replayPage = Robolectric.buildActivity(BroadcastReplayActivity.class, replay).setup().get();
        assertEquals("Writing review", replayPage.getTitle().toString());
        RecyclerView paragraphs = replayPage.findViewById(ViewIds.live_replay_paragraph_recycler);
        // The paragraph rows come from the posted video tags and appear asynchronously.
        for (int i = 0; i < 500 && paragraphs.getChildCount() < 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Opening",
                ((TextView) paragraphs.getChildAt(0).findViewById(ViewIds.replay_paragraph_item_name)).getText().toString());
        rows.getChildAt(0).findViewById(ViewIds.live_layout_item_view_root).performClick();
        // The room intent is polled because the row first waits for a signature request, and only
        // then starts the room.
        Intent room = null;
        for (int i = 0; i < 500 && room == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            room = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(BroadcastDetailActivity.class.getName(), room.getComponent().getClassName());
    }
}
