/*
 * Robolectric test of the listen-carefully tab on the extensive review screen. It seeds a
 * listen-trainable lesson whose own sentence list is empty and puts one practice sentence for it.
 * It then opens the lesson for an unpaid user, accepts the first-use tip and checks that the
 * practice activity is started.
 */
package com.solvilix.biz.listen.learning.extensive.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.biz.listen.learning.extensive.review.ExerciseTabTest.await;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.activity.ListenPracticeActivity;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import backend.Backend;
import backend.ExtensiveEndpoints;
import backend.ListenPracticeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ListenCarefullyTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The lesson is built field by field; listen_trainable is true, and course_id matches the
        // courseId set on the opened Lesson.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", "careful-lesson");
        lesson.addProperty("cn_title", "听力精练");
        lesson.addProperty("course_id", "course-1");
        lesson.addProperty("listen_trainable", true);
        lesson.addProperty("duration", 3);
        lesson.addProperty("words_count", 4);
        lesson.addProperty("sentences_count", 1);
        // The lesson carries no sentences itself; the practice sentence comes from the
        // listen-practice endpoint.
        lesson.add("sentences", new JsonArray());
        Backend.shared().part(ExtensiveEndpoints.class).putLesson(lesson);
        JsonArray sentences = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("sequence", 1);
        s.addProperty("content", "I like green apples");
        sentences.add(s);
        Backend.shared().part(ListenPracticeEndpoints.class).putSentences("careful-lesson", sentences);
    }

    /** An unpaid user opens the listen-carefully tab, takes the free trial and, past the first-use tip, lands in the practice. */
    @Test
    public void theTrialStartOpensThePracticeAfterTheTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "careful-user");
        // The binder is registered before building the activity, so the screen's bind reaches this
        // service.
        ExtensiveReviewService service = Robolectric.setupService(ExtensiveReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class), service.onBind(null));
        Lesson opened = new Lesson("careful-lesson");
        opened.courseId = "course-1";
        ExtensiveReviewActivity screen = Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createLessonIntent(app, opened)).setup().get();

        // Tabs appear once the lesson loads; with two of them, index 1 is the listen-carefully
        // tab.
        await(() -> {
            TabLayout tabs = screen.findViewById(res.ResourceIds.tablelayout);
            return tabs.getTabCount() == 2;
        });
        ((TabLayout) screen.findViewById(res.ResourceIds.tablelayout)).getTabAt(1).select();
        // tv_exp shows up once the tab's page is built; the count beside it reads 1, matching
        // sentences_count.
        await(() -> screen.findViewById(res.ResourceIds.tv_exp) != null);
        assertEquals("1", ((TextView) screen.findViewById(res.ResourceIds.sentence_count)).getText().toString());

        // The click starts the trial; idling lets the tip dialog show.
        screen.findViewById(res.ResourceIds.tv_exp).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is cast to the appcompat AlertDialog so its positive button can be
        // fetched.
        androidx.appcompat.app.AlertDialog tip = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Started activities are drained until ListenPracticeActivity comes up; a null intent
        // means it was never started.
        Intent started = shadowOf(screen).getNextStartedActivity();
        while (started != null && !ListenPracticeActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the practice opens", started);
    }
}
