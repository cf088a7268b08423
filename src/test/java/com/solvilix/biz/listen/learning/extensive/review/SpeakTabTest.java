/*
 * Robolectric tests of the speaking tab on the extensive review screen, for a member and for a
 * non-member. startBackend puts two copies of one spoken-trainable lesson, speak-lesson with two
 * practice sentences and speak-locked with one, and marks speak-user as a member. openSpeakingTab
 * binds the review service, opens the lesson as members-only and returns the first card, found
 * through cards. The member test feeds a tone through ShadowAudioRecord, waits for a score of 100
 * on each card with awaitScore, checks the records the speaking endpoint keeps and then the finish
 * dialog. The non-member test expects a toast and no recording; clearMicrophone resets the audio
 * source after every test.
 */
package com.solvilix.biz.listen.learning.extensive.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.biz.listen.learning.extensive.review.ExerciseTabTest.await;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV3;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.ExtensiveEndpoints;
import backend.ListenPracticeEndpoints;
import backend.SpeakEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SpeakTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", "speak-lesson");
        lesson.addProperty("cn_title", "口语练习");
        lesson.addProperty("course_id", "course-1");
        lesson.addProperty("spoken_trainable", true);
        lesson.add("sentences", new JsonArray());
        Backend.shared().part(ExtensiveEndpoints.class).putLesson(lesson);
        // deepCopy gives speak-locked its own object, so setting its id leaves the speak-lesson
        // object unchanged.
        JsonObject locked = lesson.deepCopy();
        locked.addProperty("id", "speak-locked");
        Backend.shared().part(ExtensiveEndpoints.class).putLesson(locked);
        JsonArray sentences = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("sequence", 1);
        s.addProperty("content", "I like green apples");
        s.addProperty("translation", "我喜欢青苹果");
        s.addProperty("start", "00:00:01,000");
        s.addProperty("end", "00:00:03,000");
        sentences.add(s);
        // speak-locked gets a copy taken before the second sentence is added, so it has one
        // sentence while speak-lesson ends up with two.
        Backend.shared().part(ListenPracticeEndpoints.class).putSentences("speak-locked", sentences.deepCopy());
        // The second sentence keeps the first one's translation and timing, and changes only its
        // sequence and content.
        JsonObject second = s.deepCopy();
        second.addProperty("sequence", 2);
        second.addProperty("content", "She reads every night");
        sentences.add(second);
        Backend.shared().part(ListenPracticeEndpoints.class).putSentences("speak-lesson", sentences);
        // Speaking in a members-only lesson is for members: only test code makes one.
        Backend.shared().part(ExtensiveEndpoints.class).setMember("speak-user", true);
    }

    @After
    public void clearMicrophone() {
        // The source is set through a static method, and clearing it keeps the tone out of later
        // tests.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Returns the speaking fragment's list, or null while that page has no view yet;
     * openSpeakingTab polls on this.
     */
    private static RecyclerView cards(ExtensiveReviewActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ExtensiveSpeakFragmentV3 && page.getView() != null) {
                return page.getView().findViewById(resources.ResourceIds.recycler_view);
            }
        }
        return null;
    }

    /** Opens the lesson by its screen's intent over the bound service, switches to the speaking tab and gives its first card. */
    private static View openSpeakingTab(Application app, String lessonId) throws Exception {
        ExtensiveReviewService service = Robolectric.setupService(ExtensiveReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class), service.onBind(null));
        Lesson opened = new Lesson(lessonId);
        opened.courseId = "course-1";
        // A lesson of a members-only course, as the course's lesson list opens it.
        opened.memberOnly = true;
        ExtensiveReviewActivity screen = Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createLessonIntent(app, opened)).setup().get();

        // Tab index 1 is the speaking tab once both tabs exist.
        await(() -> ((TabLayout) screen.findViewById(res.ResourceIds.tablelayout)).getTabCount() == 2);
        ((TabLayout) screen.findViewById(res.ResourceIds.tablelayout)).getTabAt(1).select();
        // The first card exists only after the list has bound a holder for adapter position 0.
        await(() -> cards(screen) != null && cards(screen).findViewHolderForAdapterPosition(0) != null);
        return cards(screen).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Polls the score inside the card's playback area until it is visible and reads exactly 100.
     */
    private static void awaitScore(View card) throws Exception {
        await(() -> {
            TextView score = card.findViewById(res.ResourceIds.container_speak_playback).findViewById(res.ResourceIds.score);
            return score.getVisibility() == View.VISIBLE && "100".contentEquals(score.getText());
        });
    }

    /** A member opens a lesson's speaking tab, reads its first sentence aloud and gets its score, kept by the backend, then taps the second card, reads it, and gets the run's finish dialog. */
    @Test
    public void aReadSentenceIsScoredAndSynced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "speak-user");
        // Microphone permission is granted before the tab opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone hears a loud tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    // A sine wave of amplitude 8000 with 0.3 rad per sample, so one cycle takes
                    // about 21 samples; for example, i = 5 gives 8000 * sin(1.5) ≈ 7980. Every
                    // value stays well inside the short range of ±32767.
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(i * 0.3));
                }
                // The whole requested size is reported as read, so every read comes back full.
                return sizeInShorts;
            }
        });
        View card = openSpeakingTab(app, "speak-lesson");
        card.findViewById(res.ResourceIds.record).performClick();

        awaitScore(card);
        SpeakEndpoints speaking = Backend.shared().part(SpeakEndpoints.class);
        // The score can show before the record reaches the backend, so the list of records is
        // polled until it is non-empty.
        await(() -> !speaking.recordsOfUser("speak-user", "speak-lesson").isEmpty());
        List<JsonObject> records = speaking.recordsOfUser("speak-user", "speak-lesson");
        assertEquals(1, records.get(0).get("sequence").getAsInt());
        assertEquals(100, records.get(0).get("score").getAsInt());

        // A tap on the second card selects it (the adapter's item click), and it is read too.
        RecyclerView list = (RecyclerView) card.getParent();
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // to row 1 first.
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the tap selects the card, its record button is waited on until it is shown.
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(res.ResourceIds.record).isShown());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(res.ResourceIds.record).performClick();
        awaitScore(second);

        // Both sentences are read: the finish dialog gives the count and score, and its button asks for the next lesson.
        android.app.Dialog finish = ShadowDialog.getLatestDialog();
        // The finish dialog reports both sentences and the score of 100.
        assertEquals("2", ((TextView) finish.findViewById(vd.ResourceIds.tv_number_of_sentences)).getText().toString());
        assertEquals("100", ((TextView) finish.findViewById(vd.ResourceIds.tv_score)).getText().toString());
        // Clearing started services first means the next started service is the one the finish
        // button sends.
        shadowOf(app).clearStartedServices();
        finish.findViewById(vd.ResourceIds.tv_finish).performClick();
        // The cmd extra reads 0 if missing, so 3 proves the command came from this button.
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("cmd", 0));
    }

    /** A non-member's members-only lesson keeps the microphone closed: a toast, and nothing scored or synced. */
    @Test
    public void aNonMemberCannotRecordInAMembersOnlyLesson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // speak-guest was never made a member in startBackend.
        PaymentTestSession.signIn(app, "speak-guest");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View card = openSpeakingTab(app, "speak-locked");

        card.findViewById(res.ResourceIds.record).performClick();
        // Idling lets the toast from the record click appear.
        ShadowLooper.idleMainLooper();

        // The toast text must match exactly.
        assertEquals("会员专享，加入会员可解锁", ShadowToast.getTextOfLatestToast());
        assertTrue(card.findViewById(res.ResourceIds.container_speak_recording).getVisibility() != View.VISIBLE);
        assertTrue(Backend.shared().part(SpeakEndpoints.class).recordsOfUser("speak-guest", "speak-locked").isEmpty());
    }
}
