/*
 * Robolectric tests of the topic comment screens, run against the in-process Backend. Each test
 * signs in and taps views. Robolectric does not launch activities by itself, so each test builds
 * the next screen by hand from the intent the shadow recorded. Server answers arrive later, so
 * each wait idles the main looper in 10 ms steps for up to 500 rounds, about 5 s. The waits then
 * return either way and leave the failure to the assertion that follows. The tests cover three
 * flows: listing, writing and reporting a comment; refusals and a ban shown in a dialog; and a
 * dialog that must not survive recreation.
 */
package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvilix.biz.listen.grammy.activity.GrammyCommentEditActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyCommentListActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyCommentReportActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyCommentEndpoints;
import backend.GrammyEndpoints;
import feedback.CenterDialog;

@RunWith(RobolectricTestRunner.class)
public class GrammyCommentTest {

    /** The backend runs before the app's start reads the base URLs. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** Runs the main looper until the comment list shows this many rows (at most 5 s). */
    private static RecyclerView awaitRows(GrammyCommentListActivity list, int count) throws InterruptedException {
        // The list screen's recycler_view holds an inner list with the id cview_recycler_view, and
        // the rows are counted on that inner list.
        RecyclerView rows = list.findViewById(ViewIds.recycler_view).findViewById(app.res3.ViewIds.cview_recycler_view);
        // The loop stops only when the child count equals count exactly. A call with 2 after the
        // list showed 1 therefore keeps waiting for the new row, rather than returning at once.
        for (int i = 0; i < 500 && rows.getChildCount() != count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return rows;
    }

    @Test
    public void tappingCommentsOfATopicThatDidNotLoadOpensNothing() throws Exception {
        // The user is signed in, so the only reason the comment tap opens nothing is the topic
        // that never loaded.
        com.solvilix.biz.account.user.SignInTest.signedIn("grammy-early-tapper");
        // The backend has no topic "no-such-topic", so the detail screen has no topic data when
        // the comment view is tapped.
        GrammyTopicDetailActivity detail = Robolectric.buildActivity(GrammyTopicDetailActivity.class,
                GrammyTopicDetailActivity.createBundleIntent(RuntimeEnvironment.getApplication(), "no-such-topic", "Grammy Starter", "b1", 0))
                .setup().get();
        detail.findViewById(ViewIds.comment).performClick();
        // A null here means the tap started no activity at all, neither the comment list nor
        // anything else.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void topicCommentsListWhatWasPostedWritingOneAddsItAndReportingSendsTheReason() throws Exception {
        Backend backend = Backend.shared();
        // Another learner has commented on topic t1.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "listen/user/topic/notes").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + backend.openSession("grammy-other"));
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("{\"topic_id\":\"t1\",\"content\":\"Great topic\"}".getBytes(StandardCharsets.UTF_8));
        // The response must be 200 before its body is read; the body's "id" is the note id that
        // the report assertion looks up at the end.
        assertEquals(200, post.getResponseCode());
        String noteId = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(post.getInputStream()))
                .getAsJsonObject().get("id").getAsString();

        ProgressDispatchActivity dispatch = GrammyCourseLinkTest.openDashboard("grammy-commenter", null);
        GrammyCourseLinkTest.awaitText(dispatch, ViewIds.title, "Topic t1");
        // Topic t1 is put again with comment_ugc_permission before the detail screen opens, so the
        // detail screen loads this version and not the one the dashboard helper put.
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "t1");
        topic.addProperty("bundle_id", "b1");
        topic.addProperty("title", "Topic t1");
        topic.addProperty("comment_ugc_permission", 3);
        backend.part(GrammyEndpoints.class).putTopic(topic);
        GrammyTopicDetailActivity detail = GrammyCourseLinkTest.openFromAllTab(dispatch, 0);
        GrammyCourseLinkTest.awaitText(detail, ViewIds.title, "Topic t1");
        detail.findViewById(ViewIds.comment).performClick();

        // Tapping comment on the detail screen must start the list activity; the test then builds
        // it from that intent.
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(GrammyCommentListActivity.class.getName(), open.getComponent().getClassName());
        GrammyCommentListActivity list = Robolectric.buildActivity(GrammyCommentListActivity.class, open).setup().get();
        // The list first shows a single row: the note posted above.
        RecyclerView rows = awaitRows(list, 1);
        assertEquals("Great topic", ((TextView) rows.getChildAt(0).findViewById(ViewIds.content)).getText().toString());

        // ll_edit_comment opens the editor, and the editor's intent is kept so its result can be
        // routed back to the list.
        list.findViewById(ViewIds.ll_edit_comment).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        GrammyCommentEditActivity edit = Robolectric.buildActivity(GrammyCommentEditActivity.class, write).setup().get();
        ((EditText) edit.findViewById(ViewIds.edit_text)).setText("Clear and useful");
        edit.findViewById(ViewIds.publish).performClick();
        // Publishing is asynchronous; the editor finishing marks the end of the post and makes its
        // result code and intent readable.
        for (int i = 0; i < 500 && !edit.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The editor's result is handed back to the list as the answer to the write intent. The
        // list then has two rows, and the new note sits at index 0 above the other learner's note.
        shadowOf(list).receiveResult(write, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        rows = awaitRows(list, 2);
        assertEquals("Clear and useful", ((TextView) rows.getChildAt(0).findViewById(ViewIds.content)).getText().toString());

        // Reporting the other learner's comment with a reason from the list.
        JsonObject reason = new JsonObject();
        reason.addProperty("id", "r1");
        reason.addProperty("content", "Spam");
        // A report reason is put on the backend first, so the report screen has a row to pick.
        backend.part(GrammyCommentEndpoints.class).putReportReason(reason);
        // Row 1 is the other learner's note, because the new note now sits at index 0.
        rows.getChildAt(1).findViewById(ViewIds.more).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        Intent report = shadowOf(list).getNextStartedActivity();
        GrammyCommentReportActivity reporting = Robolectric.buildActivity(GrammyCommentReportActivity.class, report).setup().get();
        RecyclerView reasons = reporting.findViewById(ViewIds.recycler_view);
        // Reasons load asynchronously; the loop waits for at least one row before tapping row 0.
        for (int i = 0; i < 500 && reasons.getChildCount() < 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        reasons.getChildAt(0).performClick();
        reporting.findViewById(ViewIds.report).performClick();
        // The report screen finishing marks the end of the report request, so the backend can be
        // queried afterwards.
        for (int i = 0; i < 500 && !reporting.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The backend's first report for the note carries the picked reason's id, r1.
        assertEquals("r1", backend.part(GrammyCommentEndpoints.class).reports(noteId).get(0).get("reason_id").getAsString());
    }

    /** Runs the main looper until the screen shows a permission dialog (one with a message; at most 5 s) and returns its view. */
    private static View awaitDialog(GrammyCommentEditActivity edit) throws InterruptedException {
        // Fragments are checked before each idle, so a dialog that is already showing is returned
        // without waiting. Only a CenterDialog whose view has tv_content counts.
        for (int i = 0; i < 500; i++) {
            for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
                if (f instanceof CenterDialog && f.getView() != null && f.getView().findViewById(ViewIds.tv_content) != null) {
                    return f.getView();
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // After 500 rounds with no such dialog, the test fails here instead of at a later null
        // view.
        throw new AssertionError("no dialog");
    }

    @Test
    public void aRefusedCommentSaysWhyAndABannedUserIsToldOfTheBan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server refuses a blank note (400): its message shows in the update-remind dialog.
        PaymentTestSession.signIn(app, "grammy-blank");
        GrammyCommentEditActivity blank = Robolectric.buildActivity(GrammyCommentEditActivity.class,
                GrammyCommentEditActivity.newIntent(app, "t1", null, false)).setup().get();
        ((EditText) blank.findViewById(ViewIds.edit_text)).setText("   ");
        // The text is only spaces, and the test expects the server's 400 message to show in the
        // dialog.
        blank.findViewById(ViewIds.publish).performClick();
        assertEquals("topic_id and content are required", ((TextView) awaitDialog(blank).findViewById(ViewIds.tv_content)).getText().toString());

        // A moderator banned this user for 3 days: the screen shows the ban, a note is refused with the failure toast.
        Backend.shared().part(GrammyCommentEndpoints.class).forbid("grammy-banned", "广告", 3);
        PaymentTestSession.signIn(app, "grammy-banned");
        GrammyCommentEditActivity banned = Robolectric.buildActivity(GrammyCommentEditActivity.class,
                GrammyCommentEditActivity.newIntent(app, "t1", null, false)).setup().get();
        // The same helper finds the ban dialog because it also carries tv_content; the prefix
        // check leaves any text after it free.
        View dialog = awaitDialog(banned);
        assertTrue(((TextView) dialog.findViewById(ViewIds.tv_content)).getText().toString().startsWith("因广告，你已被禁言3天"));
        ((EditText) banned.findViewById(ViewIds.edit_text)).setText("Hello");
        banned.findViewById(ViewIds.publish).performClick();
        // The loop waits for a toast that has its own view, since the failure text is read from
        // ViewIds.content inside that view.
        for (int i = 0; i < 500 && (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("发布失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.content)).getText().toString());
        // Confirming the ban dialog must finish the editor after one looper idle.
        dialog.findViewById(ViewIds.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(banned.isFinishing());
    }

    /** A refusal's dialog is showing when the editor is recreated (a rotation): the restored dialog closes. */
    @Test
    public void aDialogShowingWhenTheEditorIsRecreatedCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "grammy-rotating");
        // The controller is kept, rather than only the activity, so that the same screen can be
        // recreated later.
        ActivityController<GrammyCommentEditActivity> controller = Robolectric.buildActivity(GrammyCommentEditActivity.class,
                GrammyCommentEditActivity.newIntent(app, "t1", null, false)).setup();
        ((EditText) controller.get().findViewById(ViewIds.edit_text)).setText("   ");
        controller.get().findViewById(ViewIds.publish).performClick();
        awaitDialog(controller.get());
        // recreate destroys the activity and builds a new one from saved state. Without a
        // dismissal, the fragment manager would bring the CenterDialog back.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The check runs on controller.get(), the recreated instance, and requires that no
        // fragment of it is a CenterDialog.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof CenterDialog);
        }
    }
}
