/*
 * Covers the word-search popup on the grammy video step. openVideo stores bundle bw and a
 * caller-given topic, signs the user in, and passes the school web page's WebViewClient a course
 * link. It then follows the started Intents into ProgressDispatchActivity and GrammyVideoActivity;
 * GrammyVideoChainTest reuses it. lookUpFirstWord adds a dictionary entry for gate and a one-cue
 * subtitle file, opens the video, lays out the subtitle list and long-presses its first word, then
 * returns the popup. Each test clears PersistentCookieStore at its end.
 */
package com.solvilix.biz.listen.grammy;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.progress.GrammyVideoActivity;
import com.solvilix.biz.misc.issue.WordIssueActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;
import backend.WordEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GrammyWordSearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Reaching the shared backend once before any test means its URL and endpoint parts are
        // ready for the helpers below.
        Backend.shared();
    }

    /** Signs in and opens the video step of this topic (of bundle bw) from the school page's course link. */
    public static GrammyVideoActivity openVideo(String userId, JsonObject topic) throws Exception {
        Backend backend = Backend.shared();
        JsonObject bundle = new JsonObject();
        bundle.addProperty("id", "bw");
        bundle.addProperty("unlocked_count", 1);
        // Bundle bw is stored before the topic that names it in bundle_id.
        backend.part(GrammyEndpoints.class).putBundle(bundle);
        backend.part(GrammyEndpoints.class).putTopic(topic);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Signing in before the web page opens lets the school page and the screens after it run
        // under this user.
        PaymentTestSession.signIn(app, userId);
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(backend.url() + "/school").build()).setup().get();
        ViewGroup page = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(page.getChildAt(0)).webView.getRawWebView();
        // The course link names bundle bw and page today; handling it starts
        // ProgressDispatchActivity, whose Intent is read from the web activity's shadow.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://excellent/course/listen?bundleId=bw&page=today");
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        // The caller's topic must be titled At the gate, because this wait looks for that title on
        // the dispatch screen.
        GrammyCourseLinkTest.awaitText(dispatch, ViewIds.title, "At the gate");

        dispatch.findViewById(ViewIds.process).performClick();
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        return Robolectric.buildActivity(GrammyVideoActivity.class, next).setup().get();
    }

    /** Signs in, opens the topic's video step from the course link and long-presses its first subtitle word; returns the popup. */
    static View lookUpFirstWord(String userId) throws Exception {
        Backend backend = Backend.shared();
        GrammyVideoEndpoints video = backend.part(GrammyVideoEndpoints.class);
        // The entry for gate has one Chinese definition (pos n.) and one US audio whose URL points
        // to a stored 16-byte file.
        video.putVocabulary(JsonParser.parseString("{\"id\":\"v-gate\",\"id_int\":\"7\",\"content\":\"gate\","
                + "\"vocab_type\":\"WORD\",\"definitions\":{\"en\":[],\"cn\":[{\"dict_id\":\"d1\",\"sense_id\":\"s1\","
                + "\"def\":\"登机口\",\"pos\":\"n.\"}]},\"audios\":[{\"sense_id\":\"s1\",\"us\":{\"name\":\"gate.mp3\","
                + "\"ipa\":\"ɡeɪt\",\"urls\":[\"" + video.putFile("gate.mp3", new byte[16]) + "\"]}}]}").getAsJsonObject());
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "tw");
        topic.addProperty("bundle_id", "bw");
        topic.addProperty("title", "At the gate");
        // The subtitle holds one cue from 1 s to 3 s, with the English line Gate five. over its
        // Chinese line.
        topic.addProperty("subtitle", video.putFile("ws.srt",
                "1\n00:00:01,000 --> 00:00:03,000\nGate five.\n五号登机口。\n".getBytes(StandardCharsets.UTF_8)));
        GrammyVideoActivity screen = openVideo(userId, topic);
        RecyclerView lines = screen.findViewById(ViewIds.grammy_container_subtitle);
        // Polls up to 500 rounds until the subtitle list holds at least one line.
        for (int i = 0; i < 500 && lines.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Measuring and laying out the RecyclerView by hand makes it create its row views, so
        // getChildAt(0) returns the first subtitle row.
        lines.measure(1000, 2000);
        lines.layout(0, 0, 1000, 2000);
        View word = lines.getChildAt(0).findViewById(com.solvilix.biz.listen.grammy.progress.R.id.subtitle_en);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (4, 4), on the start of the line's first word, Gate. Idling
        // a full second with no ACTION_UP lets the press count as a long press.
        word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 4, 4, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The popup is the last view added to the screen's content.
        ViewGroup root = screen.findViewById(android.R.id.content);
        View popup = root.getChildAt(root.getChildCount() - 1);
        TextView content = popup.findViewById(ViewIds.content);
        // Polls until the popup's content shows gate, meaning the lookup has returned.
        for (int i = 0; i < 500 && !"gate".contentEquals(content.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return popup;
    }

    /** A long press on a subtitle word of the video step opens the word-search popup with the word's meaning (found in any case: "Gate" starts the line). */
    @Test
    public void longPressOnASubtitleWordLooksItUp() throws Exception {
        View popup = lookUpFirstWord("grammy-searcher");
        assertEquals("gate", ((TextView) popup.findViewById(ViewIds.content)).getText().toString());
        // Non-breaking spaces in cn_def are turned into plain ones, so the text compares as n.,
        // two spaces, then the definition.
        assertEquals("n.  登机口", ((TextView) popup.findViewById(ViewIds.cn_def)).getText().toString().replace('\u00a0', ' '));
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // the store outlives this test's application
    }

    /** The expanded popup's issue icon opens the word issue screen, whose report reaches the backend. */
    @Test
    public void theExpandedPopupsIssueIconReportsTheWord() throws Exception {
        View popup = lookUpFirstWord("grammy-reporter");
        // Tapping the drag handle expands the popup, and the loop then waits until the issue icon
        // is on screen.
        popup.findViewById(ViewIds.iv_drag).performClick();
        View issue = popup.findViewById(ViewIds.iv_word_issue);
        for (int i = 0; i < 500 && !issue.isShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        issue.performClick();
        // The issue screen's Intent is read from the application's shadow, not from the video
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WordIssueActivity.class.getName(), next.getComponent().getClassName());
        WordIssueActivity screen = Robolectric.buildActivity(WordIssueActivity.class, next).setup().get();
        assertEquals("gate", ((TextView) screen.findViewById(ViewIds.word)).getText().toString());
        View form = screen.findViewById(res.ViewIds.vocabulary_container);
        form.findViewById(res.ViewIds.title_container).performClick();
        form.findViewById(res.ViewIds.definition_cn_issue).performClick();
        ((TextView) form.findViewById(res.ViewIds.input_area)).setText("释义不全");
        screen.findViewById(res.ViewIds.submit).performClick();
        View success = screen.findViewById(res.ViewIds.submit_success_container);
        // Waits up to 500 rounds for the success view, which shows once the report has been
        // submitted.
        for (int i = 0; i < 500 && success.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Takes the first report the backend received from grammy-reporter on vocabulary/issues.
        JsonObject report = Backend.shared().part(WordEndpoints.class).reports("grammy-reporter", "vocabulary/issues").get(0);
        assertEquals("v-gate", report.get("vocabulary_id").getAsString());
        // The reason DEFINITION_CN matches the definition_cn_issue choice tapped above.
        assertEquals("DEFINITION_CN", report.get("reason").getAsString());
        assertEquals("释义不全", report.get("comment").getAsString());
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }
}
