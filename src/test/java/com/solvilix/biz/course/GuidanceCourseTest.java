/*
 * Opens the guidance course screen through the factory in the service locator, using a hand-built
 * course with an evaluation, and checks the title and intro texts. It then walks the evaluation
 * flow. Pressing back shows a dialog instead of finishing. The rating bar draws empty stars while
 * the commit button stays disabled. A touch on the bar sets a rating and enables commit. A real
 * down/up touch at the commit button's position finishes the page. Finally the saved evaluation is
 * read back from shared preferences to check the stored grade and comment.
 */
package com.solvilix.biz.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.resources.ResourceIds.common_evaluation_rating_bar;
import static app.resources.ResourceIds.evaluation_dialog_btn_commit;
import static app.resources.ResourceIds.evaluation_dialog_choice_description;
import static app.resources.ResourceIds.evaluation_user_input;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.biz.base.cview.PrettyRatingBar;
import com.solvilix.biz.course.guidance.GuidanceCourseActivity;
import com.solvilix.biz.course.sdk.model.VModelEvaluation;
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import app.registry.ServiceLocator;
import app.res.ids.ResourceIds;
import backend.Backend;
import guidance.GuidanceIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class GuidanceCourseTest {

    /** The backend runs before the app's start reads the base URLs. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void guidanceCourseShowsItsIntroAndAsksForTheEvaluationOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The course is filled by hand so that every text asserted below is known in advance; its
        // video URL points at the local backend.
        VModelGuidanceCourse course = new VModelGuidanceCourse();
        course.title = "How to prepare";
        course.introTitle = "Four weeks plan";
        course.introInfo = "Watch this before you start.";
        course.videoUrls = new String[]{Backend.shared().url() + "videos/guide.mp4"};
        course.coverUrls = new String[]{""};
        // 16 / 9.0 is a double division, about 1.778; written as 16 / 9 it would be integer
        // division and give 1.
        course.videoScale = 16 / 9.0;
        course.videoId = "guide-1";
        course.isSecure = false;
        course.isAudioPlay = false;
        VModelEvaluation evaluation = new VModelEvaluation();
        evaluation.uniqueId = "guide-1-evaluation";
        evaluation.title = "How was this course?";
        // Five selection titles are given; the grade checked at the end is rating - 1, so a tap
        // giving 3 stars must save grade 2.
        evaluation.selectionTitles = new String[]{"1", "2", "3", "4", "5"};
        evaluation.jsonObject = new JSONObject();
        course.evaluation = evaluation;

        // As the plan screens open it: through the guidance factory that the start registers
        Intent open = ServiceLocator.getInstance().get(GuidanceIntentFactory.class).createIntent(app, course);
        // setup() takes the activity to resumed so its views exist before their texts are read.
        ActivityController<GuidanceCourseActivity> controller = Robolectric.buildActivity(GuidanceCourseActivity.class, open).setup();
        GuidanceCourseActivity page = controller.get();
        assertEquals("How to prepare", page.getTitle().toString());
        assertEquals("Four weeks plan", ((TextView) page.findViewById(ResourceIds.guidance_course_tv_intro_title)).getText().toString());
        TextView info = page.findViewById(ResourceIds.guidance_course_tv_intro_info);
        assertEquals("Watch this before you start.", info.getText().toString());
        assertTrue(info.isShown());

        // Leaving before evaluating opens the evaluation sheet instead of closing the page
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // getLatestDialog returns the most recently shown dialog, so it is read straight after the
        // back press.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Before a tap the bar draws its empty stars, and the commit (with its word) is off
        Dialog sheet = ShadowDialog.getLatestDialog();
        View stars = sheet.findViewById(common_evaluation_rating_bar);
        Canvas canvas = new Canvas();
        // Drawing into a plain Canvas lets ShadowCanvas record the drawables used, and the
        // empty-star resource name must appear in that record.
        stars.draw(canvas);
        assertTrue(ShadowCanvas.visualize(canvas).contains("biz_tp_base_icon_evaluate_empty"));
        TextView commit = sheet.findViewById(evaluation_dialog_btn_commit);
        assertEquals("提交", commit.getText().toString());
        assertFalse(commit.isEnabled());

        // Tapping a star sets the rating, its caption and the comment box and turns the commit on;
        // the commit keeps the grade and closes the page
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() / 2f, 1, 0));
        int rating = (int) ((PrettyRatingBar) stars).getRating();
        // The caption shows the rating as a number, so a rating of 3 must give the text "3".
        assertEquals(String.valueOf(rating), ((TextView) sheet.findViewById(evaluation_dialog_choice_description)).getText().toString());
        ((EditText) sheet.findViewById(evaluation_user_input)).setText("Too short");
        assertTrue(commit.isEnabled());
        // The bar and the divider measure to their content, so the comment box and
        // 提交 lie on screen, and a tap there commits
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int screen = app.getResources().getDisplayMetrics().heightPixels;
        int[] at = new int[2];
        for (View shown : new View[]{sheet.findViewById(evaluation_user_input), commit}) {
            shown.getLocationOnScreen(at);
            // Each view needs a height and must end above the bottom edge; on an 800-pixel screen,
            // a 50-pixel button at y 760 fails because 810 > 800.
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= screen);
        }
        View window = sheet.getWindow().getDecorView();
        window.getLocationOnScreen(at);
        int[] button = new int[2];
        commit.getLocationOnScreen(button);
        // The button's centre is moved from screen coordinates into the decor view's own
        // coordinates by subtracting the window's screen origin, since dispatchTouchEvent takes
        // view-local positions.
        float x = button[0] - at[0] + commit.getWidth() / 2f, y = button[1] - at[1] + commit.getHeight() / 2f;
        // A down and an up at the same point, 10 ms apart, make a tap that goes through the
        // window's normal touch dispatch, so the commit only runs if dispatch reaches the button
        // at that point.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs any work queued by the tap before finishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // Mode 0 is MODE_PRIVATE; the key is the evaluation's uniqueId, and with the "{}" default
        // getInt throws, so the test fails if nothing was saved.
        JSONObject kept = new JSONObject(app.getSharedPreferences("course_evaluations", 0).getString("guide-1-evaluation", "{}"));
        assertEquals(rating - 1, kept.getInt("grade"));
        assertEquals("Too short", kept.getString("comment"));
    }
}
