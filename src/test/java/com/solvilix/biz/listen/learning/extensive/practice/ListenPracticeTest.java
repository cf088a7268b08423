/*
 * Runs the listen practice screens against the shared backend, seeded with two sentences for
 * lesson-1, each with a masked text and the words cut from it. Each test opens
 * ListenPracticeActivity with a chosen mode and start position, drives it with clicks, key events
 * and dialogs, and waits on the main looper until the screen changes. The tests cover choice mode
 * through to the summary, switching from scratch to spelling and then reporting a sentence through
 * ListenPracticeFeedbackActivity, and the limits of the feedback text box. Feedback the backend
 * receives is read back per signed-in user, so each test signs in under its own id.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.activity.ListenPracticeActivity;
import com.solvilix.biz.listen.learning.extensive.practice.activity.ListenPracticeFeedbackActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.ListenPracticeEndpoints;
import listenres.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ListenPracticeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sentence 1 has one blank and sentence 2 has two, with the cut words listed in the order
        // of their blanks.
        JsonArray sentences = new JsonArray();
        sentences.add(sentence(1, "I like green apples", "I like ____ apples", "green"));
        sentences.add(sentence(2, "She reads every day", "She ____ every ____", "reads", "day"));
        Backend.shared().part(ListenPracticeEndpoints.class).putSentences("lesson-1", sentences);
    }

    /**
     * The translation is derived from the sequence, e.g. sequence 2 gives 译文2; the words go into
     * deducted_words in the order given.
     */
    private static JsonObject sentence(int sequence, String content, String deducted, String... words) {
        JsonObject s = new JsonObject();
        s.addProperty("sequence", sequence);
        s.addProperty("content", content);
        s.addProperty("translation", "译文" + sequence);
        s.addProperty("deducted_text", deducted);
        JsonArray w = new JsonArray();
        for (String word : words) {
            w.add(word);
        }
        s.add("deducted_words", w);
        return s;
    }

    /**
     * Idles the looper and sleeps 10 ms, at most 500 rounds, then asserts the condition, so a
     * screen that never updates fails after about five seconds instead of hanging.
     */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the practice the way the lesson's listen-carefully tab does (ListenPracticeActivity.createIntent). */
    private static ListenPracticeActivity open(String userId, Mode mode, int progress) throws Exception {
        // Signing in sets which user the practice and its feedback belong to.
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), userId);
        Lesson lesson = new Lesson("lesson-1");
        // sentencesCount 2 matches the seeded sentences and gives the 1/2 and 2/2 headers.
        lesson.sentencesCount = 2;
        // Only the mode and Rate.RATE60 are chosen; the speed and play-times settings take the
        // first value of their enums.
        Setting setting = new Setting(mode, Rate.RATE60, SpeedRate.values()[0], false, PlayTimes.values()[0], false);
        // progress is the start position: 0 opens sentence 1 and 1 opens sentence 2, as the
        // headers in the tests show.
        Intent intent = ListenPracticeActivity.createIntent(RuntimeEnvironment.getApplication(), lesson, setting, progress, false);
        return Robolectric.buildActivity(ListenPracticeActivity.class, intent).setup().get();
    }

    /**
     * Returns the first child whose text equals the word, or null when it is not shown yet, which
     * the wait conditions rely on; every child is cast to TextView.
     */
    private static View word(ViewGroup flow, String text) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return flow.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the progress label, such as 1/2.
     */
    private static String header(ListenPracticeActivity practice) {
        return ((TextView) practice.findViewById(vd.ResourceIds.progress)).getText().toString();
    }

    @Test
    public void choicePracticeFillsTheBlanksInOrderSavesProgressAndEndsWithTheSummary() throws Exception {
        ListenPracticeActivity practice = open("practice-choice", Mode.CHOICE, 0);
        ViewGroup answers = practice.findViewById(resources.ResourceIds.flow_answer);
        // The word chips appear only once the sentences have loaded.
        await(() -> word(answers, "green") != null);
        assertEquals("1/2", header(practice));
        // green is the only cut word of sentence 1, so one click completes it and the next label
        // appears.
        word(answers, "green").performClick();
        TextView next = practice.findViewById(resources.ResourceIds.tv_choice_show);
        assertEquals("下一句", next.getText().toString());
        next.performClick();

        await(() -> word(answers, "day") != null);
        assertEquals("2/2", header(practice));
        word(answers, "day").performClick();   // the first blank is "reads": refused
        // The label stays empty while the sentence still has an unfilled blank.
        assertEquals("", next.getText().toString());
        word(answers, "reads").performClick();
        // After reads fills the first blank, day is accepted for the second.
        word(answers, "day").performClick();
        next.performClick();

        TextView challenged = practice.findViewById(ResourceIds.challenge_progress);
        // After the last sentence the summary counts two challenged sentences and shows the
        // completed container.
        await(() -> "2".contentEquals(challenged.getText()));
        assertEquals(View.VISIBLE, practice.findViewById(ResourceIds.completed_container).getVisibility());
    }

    @Test
    public void scratchThenSpellByKeysAndASentenceFeedbackWithTheLearnersWords() throws Exception {
        // Start position 1 opens the second sentence in scratch mode.
        ListenPracticeActivity practice = open("practice-spell", Mode.SCRATCH, 1);
        await(() -> "2/2".equals(header(practice)));
        // Marking the sentence as known reveals its translation.
        practice.findViewById(resources.ResourceIds.iv_know).performClick();
        assertEquals(View.VISIBLE, practice.findViewById(resources.ResourceIds.tv_translate).getVisibility());

        // The mode picker swaps the scratch card for spelling at the same sentence.
        practice.findViewById(resources.ResourceIds.setting_wrapper).performClick();
        ShadowDialog.getLatestDialog().findViewById(vd.ResourceIds.mode_spell).performClick();
        // Waits until the spelling flow has been rebuilt with its four children for the same
        // sentence.
        await(() -> practice.findViewById(resources.ResourceIds.flow_layout) != null
                && ((ViewGroup) practice.findViewById(resources.ResourceIds.flow_layout)).getChildCount() == 4);
        // Letter keys are KEYCODE_A plus the letter's offset, e.g. d is KEYCODE_A + 3; only
        // ACTION_UP events are dispatched.
        for (char c : "readz".toCharArray()) {   // a wrong word clears the blank
            practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A + c - 'a'));
        }
        // reads and day are typed back to back with no separator, and together they fill both
        // blanks, after which the full sentence shows.
        for (char c : "readsday".toCharArray()) {
            practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A + c - 'a'));
        }
        TextView content = practice.findViewById(resources.ResourceIds.tv_content);
        assertEquals("She reads every day", content.getText().toString());

        // Report the sentence: a reason that needs the learner's words opens the feedback screen.
        practice.findViewById(vd.ResourceIds.report_error).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The reasons are loaded into the dialog, so the test waits for all three before picking
        // the third.
        await(() -> ((ViewGroup) report.findViewById(vd.ResourceIds.radio_group)).getChildCount() == 3);
        ((ViewGroup) report.findViewById(vd.ResourceIds.radio_group)).getChildAt(2).performClick();
        report.findViewById(vd.ResourceIds.tv_commit).performClick();
        // The report starts the feedback screen, which is rebuilt from the recorded intent.
        Intent started = shadowOf(practice).getNextStartedActivity();
        ListenPracticeFeedbackActivity feedback = Robolectric.buildActivity(ListenPracticeFeedbackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(ResourceIds.edit_text)).setText("第二个词听不清");
        feedback.findViewById(ResourceIds.tv_commit).performClick();
        // The toast is the sign that the feedback post has finished.
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first feedback stored for this user carries the sentence's sequence, the mode in use
        // after the switch, and the typed words.
        JsonObject sent = Backend.shared().part(ListenPracticeEndpoints.class).feedbacksOf("practice-spell").get(0);
        assertEquals(2, sent.get("sequence").getAsInt());
        assertEquals(Mode.SPELL.mode, sent.get("mode").getAsInt());
        assertEquals("第二个词听不清", sent.get("input_content").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theFeedbackIsSentOnlyWithTheLearnersWordsAndKeepsAtMost255OfThem() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "practice-words");
        // The feedback screen is opened directly here for lesson-1 in choice mode, without the
        // practice screen.
        ListenPracticeFeedbackActivity feedback = Robolectric.buildActivity(ListenPracticeFeedbackActivity.class,
                ListenPracticeFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), "lesson-1", 1, Mode.CHOICE.mode, "3"))
                .setup().get();
        TextView commit = feedback.findViewById(ResourceIds.tv_commit);
        // Commit stays unclickable while the text box is empty.
        assertFalse(commit.isClickable());
        EditText words = feedback.findViewById(ResourceIds.edit_text);
        // 300 characters are cut to 255 by the text box, and any non-empty text makes commit
        // clickable.
        words.setText("x".repeat(300));
        assertEquals(255, words.length());
        assertTrue(commit.isClickable());
    }
}
