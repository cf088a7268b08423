/*
 * Opens a lesson on its exercise tab and checks that submitted answers come back with a result on
 * each choice. The backend is seeded once with a lesson that has no sentences and two
 * single-choice questions. A real ExtensiveReviewService is set as the host's bound service so the
 * review screen can connect to it. The test answers A on both questions, submits, and reads each
 * choice's label and the membership prompt.
 */
package com.solvilix.biz.listen.learning.extensive.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.ExtensiveEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ExtensiveEndpoints lessons = Backend.shared().part(ExtensiveEndpoints.class);
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", "exercise-lesson");
        lesson.addProperty("title", "At the station");
        lesson.addProperty("cn_title", "在车站");
        // The sentences array is empty but present.
        lesson.add("sentences", new JsonArray());
        lessons.putLesson(lesson);
        JsonArray questions = new JsonArray();
        // q1's right answer is B and q2's is A, so choosing A on both yields one wrong and one
        // right mark.
        questions.add(question("q1", 1, "Where is the man going?", "To the park", false, "To the station", true));
        questions.add(question("q2", 2, "When does the train leave?", "At noon", true, "At night", false));
        lessons.putQuestions("exercise-lesson", questions);
    }

    /**
     * Choice ids derive from the question id, e.g. q1 gives q1a and q1b; every question shares the
     * same analysis text.
     */
    private static JsonObject question(String id, int number, String subject, String a, boolean aRight, String b, boolean bRight) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("type", 1);
        q.addProperty("number", number);
        q.addProperty("subject", subject);
        q.addProperty("analysis", "The speaker says so.");
        JsonArray choices = new JsonArray();
        choices.add(choice(id + "a", a, aRight));
        choices.add(choice(id + "b", b, bRight));
        q.add("choices", choices);
        return q;
    }

    private static JsonObject choice(String id, String content, boolean correct) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("content", content);
        c.addProperty("is_correct", correct);
        return c;
    }

    /** Idles the main looper until the condition holds (the lesson tests of this package share it). */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Each round advances the main looper clock by 20 ms, so tasks posted with a delay
            // also run, then sleeps 10 ms for background work.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * row is the index of an on-screen child view, so the list must already be laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A lesson with questions opens on its exercise tab; the answers go to the backend and each question shows its result. */
    @Test
    public void answersArePostedAndEachQuestionShowsItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "exercise-user");
        // setupService creates the service, and the host is told to hand its binder to any
        // bindService call for that component.
        ExtensiveReviewService service = Robolectric.setupService(ExtensiveReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class), service.onBind(null));
        ExtensiveReviewActivity screen = Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createLessonIntent(app, new Lesson("exercise-lesson"))).setup().get();

        // Waits for three children; the two question rows are at 1 and 2, as the clicks below use
        // them.
        await(() -> {
            RecyclerView l = screen.findViewById(res.ResourceIds.do_exercise_recycler_view);
            return l != null && l.getChildCount() == 3;
        });
        RecyclerView list = screen.findViewById(res.ResourceIds.do_exercise_recycler_view);
        TextView submit = screen.findViewById(res.ResourceIds.btn_submit);
        assertEquals("提交", submit.getText().toString());
        list.getChildAt(1).findViewById(resources.ResourceIds.btn_selectA).performClick();
        list.getChildAt(2).findViewById(resources.ResourceIds.btn_selectA).performClick();
        // Submit is enabled once both questions have an answer.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The submit label changes to 重做 only after the backend has answered.
        await(() -> "重做".contentEquals(submit.getText()));
        // Each label reads letter, choice text, two spaces and a mark: q1's A is wrong and its
        // right answer B is marked as well.
        assertEquals("A. To the park  ✗", text(list, 1, resources.ResourceIds.btn_selectA));
        assertEquals("B. To the station  ✓", text(list, 1, resources.ResourceIds.btn_selectB));
        // q2's A is right.
        assertEquals("A. At noon  ✓", text(list, 2, resources.ResourceIds.btn_selectA));
        // An unpaid user is sent to membership for the analysis.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(resources.ResourceIds.tv_goto_vip).getVisibility());
    }
}
