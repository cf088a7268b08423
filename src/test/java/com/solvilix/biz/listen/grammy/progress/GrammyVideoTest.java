/*
 * Drives the grammy video screens under Robolectric against the shared in-process backend. The
 * first test seeds a bundle, a topic and an SRT subtitle file. It then follows the school page's
 * course link from the web page activity into the progress dispatch screen, opens the video step,
 * and checks that the subtitle list holds both cues with their Chinese lines. The second test
 * opens the video screen straight from a TopicInfoRes, switches the subtitle mode once, and reads
 * the SubtitleView's rendered text by reflection. Both tests poll the main looper with short
 * sleeps, because the screens fill in after setup returns.
 */
package com.solvilix.biz.listen.grammy.progress;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.webview.SchoolListenGrammyListener;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GrammyVideoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Called only to create the shared backend before any test in the class builds an
        // activity; the returned instance is not kept.
        backend.Backend.shared();
    }

    @Test
    public void theTopicsVideoStepShowsItsSubtitleLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        // Signs in before any screen is built, so requests from the web page and the dispatch
        // screen run as this user.
        PaymentTestSession.signIn(app, "grammy-viewer");
        JsonObject bundle = new JsonObject();
        // The id bv must match the topic's bundle_id and the bundleId in the course link below, or
        // the dispatch screen would find no topic.
        bundle.addProperty("id", "bv");
        bundle.addProperty("title", "Grammy Video");
        bundle.addProperty("unlocked_count", 1);
        backend.part(GrammyEndpoints.class).putBundle(bundle);
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "tv");
        topic.addProperty("bundle_id", "bv");
        topic.addProperty("title", "At the airport");
        // putFile stores the bytes and returns the value the topic keeps as its subtitle. The SRT
        // holds two cues, each with an English line then a Chinese line, separated by a blank
        // line; UTF-8 keeps the Chinese intact.
        topic.addProperty("subtitle", backend.part(GrammyVideoEndpoints.class).putFile("tv.srt",
                ("1\n00:00:01,000 --> 00:00:03,000\nWhere is gate five?\n五号登机口在哪？\n\n"
                        + "2\n00:00:03,500 --> 00:00:05,000\nJust over there.\n就在那边。\n").getBytes(StandardCharsets.UTF_8)));
        backend.part(GrammyEndpoints.class).putTopic(topic);

        // The school page's course link, as SchoolWebService's global listener handles it.
        DefaultWebViewListener.addGlobalWebViewListener(SchoolListenGrammyListener.class);
        // The page uses DefaultWebViewListener as its handler and loads the backend's /school
        // path; the global listener registered above is what turns the course link into an
        // activity start.
        Intent page = new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                .setUrl(backend.url() + "/school").build();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // The activity's content root is bound with the web view layout's binding to reach the raw
        // WebView, whose shadow exposes the installed WebViewClient.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // A true return means the link was taken over instead of loaded, and it is expected to
        // start the dispatch activity recorded next.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://excellent/course/listen?bundleId=bv&page=today"));
        // Robolectric only records started intents, so the recorded intent is replayed to build
        // the dispatch activity by hand.
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        TextView title = null;
        // Polls up to 500 rounds of idling plus a 10 ms sleep until the title view shows the
        // topic's title, which means the bundle and topic have loaded.
        for (int i = 0; i < 500 && (title == null || !"At the airport".contentEquals(title.getText())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            title = dispatch.findViewById(ViewIds.title);
        }

        // Clicking the process view must start the video screen; the recorded intent is checked by
        // class name and then used to build it.
        dispatch.findViewById(ViewIds.process).performClick();
        Intent video = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(GrammyVideoActivity.class.getName(), video.getComponent().getClassName());
        GrammyVideoActivity screen = Robolectric.buildActivity(GrammyVideoActivity.class, video).setup().get();
        RecyclerView lines = screen.findViewById(ViewIds.grammy_container_subtitle);
        // Waits until the subtitle adapter has items, since the SRT file is fetched and parsed
        // after setup.
        for (int i = 0; i < 500 && lines.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Measuring and laying out the list makes the RecyclerView create row views; without it
        // getChildAt(0) below would have no row to read.
        lines.measure(1000, 2000);
        lines.layout(0, 0, 1000, 2000);
        assertEquals(2, lines.getAdapter().getItemCount());
        // The first row's subtitle_cn view holds the second line of the first cue.
        assertEquals("五号登机口在哪？", ((TextView) lines.getChildAt(0).findViewById(R.id.subtitle_cn)).getText().toString());
        PersistentCookieStore.getIntance(app).removeAll(); // the store outlives this test's application
    }

    /** The subtitle mode button's English mode leaves the video's subtitle with the English line alone. */
    @Test
    public void theEnglishSubtitleModeShowsOnlyTheEnglishLine() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "te";
        // Only id and subtitle are set on the topic; the one cue has the same English and Chinese
        // lines as the first test.
        topic.subtitle = Backend.shared().part(GrammyVideoEndpoints.class).putFile("te.srt",
                "1\n00:00:01,000 --> 00:00:03,000\nWhere is gate five?\n五号登机口在哪？\n".getBytes(StandardCharsets.UTF_8));
        GrammyVideoActivity screen = Robolectric.buildActivity(GrammyVideoActivity.class,
                GrammyVideoActivity.createIntent(RuntimeEnvironment.getApplication(), topic, false)).setup().get();
        RecyclerView lines = screen.findViewById(ViewIds.grammy_container_subtitle);
        // The subtitle list must be filled before the mode click, or the adapter would have no cue
        // to hand to the view.
        for (int i = 0; i < 500 && lines.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        screen.findViewById(ViewIds.grammy_iv_video_subtitle_mode).performClick(); // both languages -> English

        // Exact 1000 by 300 specs give the SubtitleView a fixed width to lay its text out in
        // before a cue is set.
        SubtitleView picture = screen.findViewById(ViewIds.subtitle_view);
        picture.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 1000, 300);
        // The adapter's first item is the cue parsed from te.srt, passed to the view as playback
        // would.
        picture.setCue(((SubtitleAdapter) lines.getAdapter()).getItem(0));
        // SubtitleView's private field layout holds an object whose plainLayout field is an
        // android Layout; renaming either field breaks this reflection.
        Field layout = SubtitleView.class.getDeclaredField("layout");
        layout.setAccessible(true);
        Field text = layout.getType().getDeclaredField("plainLayout");
        text.setAccessible(true);
        // The Layout's text is what the view draws, so English alone proves the Chinese line was
        // dropped by the mode switch.
        assertEquals("Where is gate five?", ((Layout) text.get(layout.get(picture))).getText().toString());
    }
}
