/*
 * Checks that the exam plan's training-home link opens a list of exams grouped by level, with the
 * data seeded into the local Backend over HTTP. The test signs in, posts two exams, follows the
 * link through ExamPlanRouteTest.follow, then polls the RecyclerView until a header row and an
 * exam row are bound for each level. The public static post helper is also used by
 * ExamTrainingTest to seed its exam, parts, sections and questionnaires.
 */
package com.solvilix.biz.exam.training;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvilix.biz.exam.plan.ExamPlanRouteTest;
import com.solvilix.biz.exam.training.home.ExamHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import app.ids.ViewIds;
import backend.Backend;

/** The exam plan's training-home link opens the exam list (the IntentProvider ModuleServiceRegistrar registers). */
@RunWith(RobolectricTestRunner.class)
public class ExamHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Called for its side effect, so the backend is up before post or any URL built from it is
        // used.
        Backend.shared();
    }

    /**
     * Sends one JSON body and fails the calling test at once unless the backend answers 200, so
     * bad seed data fails at the seeding step rather than as an empty screen later.
     */
    public static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.shared().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The UTF-8 encoding is explicit so Chinese exam names don't depend on the platform
        // default charset.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // getResponseCode is what completes the exchange; the response body is never read.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void trainingHomeLinkListsTheExamsByLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        PaymentTestSession.signIn(app, "cet-learner");
        // The two exams differ only in id, name and level; the grouping and order on screen come
        // from level.
        post("api/v2/assistant/exams/", "{\"id\":\"e4\",\"name\":\"2023年6月四级\",\"level\":1,\"status\":0}");
        post("api/v2/assistant/exams/", "{\"id\":\"e6\",\"name\":\"2023年6月六级\",\"level\":2,\"status\":0}");

        ExamHomeActivity home = ExamPlanRouteTest.follow("learnapp.native.app://exam/training/home", ExamHomeActivity.class);
        RecyclerView list = home.findViewById(ViewIds.exam_assistant_exam_list_rv);
        // Up to 500 rounds of idling plus 10 ms, about five seconds of real time, for the exams to
        // load and bind as four rows.
        for (int i = 0; i < 500 && list.getChildCount() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // CET-6 first: its header, its exam, then the CET-4 header and exam.
        assertEquals(4, list.getChildCount());
        // Row 0 is the first group's header and row 2 the second group's header; only row 0's
        // header text is checked.
        assertEquals("六级试卷集", ((TextView) list.getChildAt(0).findViewById(ViewIds.exam_item_head_title)).getText().toString());
        assertEquals("2023年6月六级", ((TextView) list.getChildAt(1).findViewById(ViewIds.exam_assistant_tv_exam_name)).getText().toString());
        assertEquals("2023年6月四级", ((TextView) list.getChildAt(3).findViewById(ViewIds.exam_assistant_tv_exam_name)).getText().toString());
    }
}
