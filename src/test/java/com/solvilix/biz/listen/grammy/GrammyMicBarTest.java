/*
 * Drives one mic bar scenario from start to end. It stores a topic with two training sentences on
 * the shared backend, posts an earlier recording for the first sentence over HTTP, opens the topic
 * detail screen and follows its mic bar tap. The Microphone shadow's static amplitude is the state
 * the test shares with the recorder under test: the test sets it to 0 for a silent take and to
 * 3000 for a spoken one. The earlier record is posted before any screen opens, so the mic bar
 * finds it when it loads. The get helper reads backend responses with the learner's session
 * cookie.
 */
package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.grammy.activity.GrammyMicBarActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GrammyMicBarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Reaching the shared backend once before any test means its URL and endpoint parts are
        // ready when the test body calls them.
        Backend.shared();
    }

    /** Robolectric's microphone, which hears silence (amplitude 0) until a test has the learner speak. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Being static, this keeps its value from one use to the next, so the test sets it before
         * each recording it expects.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            // Hands back the level the test chose instead of any real input; the test uses 0 for a
            // silent take and 3000 for a spoken one.
            return amplitude;
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void theMicBarOfAWatchedTopicShowsItsSentenceAndTheLearnersRecordingAndRecordsFromTheMicrophone() throws Exception {
        // Starting at 0 makes the first recording silent, whatever value an earlier run left here.
        Microphone.amplitude = 0;
        Backend backend = Backend.shared();
        ProgressDispatchActivity dispatch = GrammyCourseLinkTest.openDashboard("grammy-singer", "t1");
        // Waits for the dashboard to show the title Topic t2 before topic t1 is stored below.
        GrammyCourseLinkTest.awaitText(dispatch, ViewIds.title, "Topic t2");
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "t1");
        topic.addProperty("bundle_id", "b1");
        topic.addProperty("title", "Topic t1");
        topic.addProperty("spoken_ugc_permission", 2);
        JsonArray trainings = new JsonArray();
        for (String id : new String[]{"tr1", "tr2"}) {
            JsonObject training = new JsonObject();
            training.addProperty("id", id);
            training.addProperty("sentence_en", "Sentence " + id);
            training.addProperty("original_audio_key", id);
            // Each sentence's original audio is a 16-byte file of zeros stored on the video
            // endpoints; the URL that putFile returns goes into original_audio.
            training.addProperty("original_audio", backend.part(GrammyVideoEndpoints.class).putFile(id + ".mp3", new byte[16]));
            trainings.add(training);
        }
        topic.add("training", trainings);
        // Two trainings, tr1 and tr2, are what make the mic bar's index read 1/2 later.
        backend.part(GrammyEndpoints.class).putTopic(topic);
        // The learner's earlier recording of the first sentence.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "listen/user/records").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The cookie carries a session for grammy-singer, so the record is filed under the same
        // learner the screens are signed in as.
        post.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + backend.openSession("grammy-singer"));
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("{\"training_id\":\"tr1\",\"audio_key\":\"soup_pub_audio/a.aac\",\"audio_length\":3}".getBytes());
        // The post must succeed before the mic bar opens, so that tr1 already has a take when the
        // screen loads.
        assertEquals(200, post.getResponseCode());

        GrammyTopicDetailActivity detail = GrammyCourseLinkTest.openFromAllTab(dispatch, 0);
        GrammyCourseLinkTest.awaitText(detail, ViewIds.title, "Topic t1");
        // Fifty rounds of idling with 10 ms sleeps (about half a second) let the detail screen's
        // background loads post their results before the mic bar is tapped.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        detail.findViewById(ViewIds.mic_bar).performClick();
        // The tap only records an Intent, so the mic bar activity is built from that Intent by
        // hand.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GrammyMicBarActivity.class.getName(), next.getComponent().getClassName());
        GrammyMicBarActivity micBar = Robolectric.buildActivity(GrammyMicBarActivity.class, next).setup().get();

        assertEquals("1/2", ((TextView) micBar.findViewById(ViewIds.index)).getText().toString());
        assertEquals("Sentence tr1", ((TextView) micBar.findViewById(ViewIds.sentence_en)).getText().toString());
        // awaitText polls until the record button shows the expected label, which depends on the
        // earlier take for tr1.
        assertEquals("重录", GrammyCourseLinkTest.awaitText(micBar, ViewIds.btn_record, "重录").getText().toString());
        // Playing back the learner's own take is enabled because tr1 has the record posted above.
        assertTrue(micBar.findViewById(ViewIds.btn_my_record).isEnabled());

        // RECORD_AUDIO is granted before the first record tap, so the tap starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        micBar.findViewById(ViewIds.btn_record).performClick();
        ShadowLooper.idleMainLooper();
        // While recording, the animation container shows and the record button is hidden; tapping
        // the container stops the recording.
        assertEquals(View.VISIBLE, micBar.findViewById(ViewIds.anim_container).getVisibility());
        assertEquals(View.GONE, micBar.findViewById(ViewIds.btn_record).getVisibility());
        // Robolectric's microphone hears silence: stopping gives the too-short answer and the buttons back.
        micBar.findViewById(ViewIds.anim_container).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, micBar.findViewById(ViewIds.btn_record).getVisibility());

        // A spoken recording is uploaded (OSS calls the upload back) and posted as the learner's record.
        Microphone.amplitude = 3000;
        // With amplitude 3000 the recorder hears sound, and one second of main looper time passes
        // before the take is stopped.
        micBar.findViewById(ViewIds.btn_record).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The test writes the bytes "spoken" to RecordingManager's file path itself, creating the
        // directory first, so the uploaded file has known content to compare against.
        java.io.File sound = new java.io.File(app.ui.common.RecordingManager.getInstance().getFilePath());
        sound.getParentFile().mkdirs();
        java.nio.file.Files.write(sound.toPath(), "spoken".getBytes());
        micBar.findViewById(ViewIds.anim_container).performClick();
        String session = backend.openSession("grammy-singer");
        // Waits until the lambda returns a body. A record counts as new only if it contains
        // soup_pub_audio-: the key posted earlier, soup_pub_audio/a.aac, has a slash there
        // instead, so it cannot satisfy the check.
        String record = com.solvilix.biz.account.user.SignInTest.await(() -> {
            String body = get(backend.url() + "listen/user/record?training_id=tr1", session);
            return body.contains("soup_pub_audio-") ? body : null;
        });
        // The record's audio field is the uploaded file's URL, and fetching it back as "spoken"
        // shows the written bytes went through the upload and the record post.
        String audio = com.google.gson.JsonParser.parseString(record).getAsJsonObject().get("audio").getAsString();
        assertEquals("spoken", get(audio, session));
    }

    /**
     * Returns the body decoded as UTF-8, or "" on any IOException. HttpURLConnection's
     * getInputStream throws one for an error status, so a missing record also reads as "" and
     * polling callers simply try again.
     */
    private static String get(String url, String session) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + session);
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
