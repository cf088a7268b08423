/*
 * Opens a lesson in ExtensiveReviewActivity against the shared backend. The user agent and an auth
 * cookie are set up by hand, and the playback service is bound through the Robolectric host. The
 * test checks that the text page shows each sentence with its translation under it. It also checks
 * that the service's foreground notification holds an intent back to the same lesson.
 */
package com.solvilix.biz.listen.learning.extensive.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.ExtensiveEndpoints;
import okhttp3.Cookie;
import vd.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ExtensiveReviewTest {

    /** The backend runs before the app's start reads the base URLs. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /**
     * start and end are SRT-style timestamps, HH:MM:SS,mmm.
     */
    private static JsonObject sentence(int sequence, String content, String translation, String start, String end) {
        JsonObject s = new JsonObject();
        s.addProperty("sequence", sequence);
        s.addProperty("content", content);
        s.addProperty("translation", translation);
        s.addProperty("start", start);
        s.addProperty("end", end);
        return s;
    }

    // Where the pager rebuilds its tabs over a bound text page, ViewPager2 1.1.0 places it (1.0.0
    // threw "Design assumption violated" beside RecyclerView 1.3's re-attach for bind).
    @Test
    public void aLessonOpensWithItsTextFromTheBackendOverTheBoundPlaybackService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        // The user agent is initialized before the screen makes any request.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        Cookie cookie = new Cookie.Builder().name(Backend.AUTH_COOKIE).value(backend.openSession("lesson-reader"))
                .domain("127.0.0.1").path("/").build();
        // Stored against the backend URL so the app's HTTP client attaches the cookie to its
        // requests.
        PersistentCookieStore.getIntance(app).add(URI.create(backend.url()), new SBCookie(cookie));
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", "lesson-1");
        lesson.addProperty("title", "A walk in the park");
        lesson.addProperty("audio_url", backend.url() + "media/lesson-1.mp3");
        lesson.addProperty("sentences_count", 2);
        JsonArray sentences = new JsonArray();
        // The two sentences are back to back: 0 to 2.5 s, then 2.5 to 5 s.
        sentences.add(sentence(1, "We walked in the park.", "我们在公园散步。", "00:00:00,000", "00:00:02,500"));
        sentences.add(sentence(2, "The trees were green.", "树是绿的。", "00:00:02,500", "00:00:05,000"));
        lesson.add("sentences", sentences);
        backend.part(ExtensiveEndpoints.class).putLesson(lesson);

        // The host binds the playback service the screen asks for (Android would create it).
        ExtensiveReviewService service = Robolectric.setupService(ExtensiveReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class), service.onBind(null));

        ExtensiveReviewActivity screen = Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createLessonIntent(app, new Lesson("lesson-1"))).setup().get();
        RecyclerView text = null;
        // Polls up to 500 rounds, advancing the clock 20 ms and sleeping 10 ms, until the text
        // list shows at least two rows.
        for (int i = 0; i < 500 && (text == null || text.getChildCount() < 2); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            text = screen.findViewById(ResourceIds.recycler_view);
        }
        assertTrue("the lesson text shows", text != null && text.getChildCount() == 2);
        // Each row's text is the sentence, a newline, then its translation.
        assertEquals("We walked in the park.\n我们在公园散步。", ((TextView) text.getChildAt(0)).getText().toString());
        assertEquals("The trees were green.\n树是绿的。", ((TextView) text.getChildAt(1)).getText().toString());

        // The player handed the lesson to the service, whose playback notification reopens it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The service's last foreground notification is the playback one; its content
        // PendingIntent's saved intent is what tapping it would start.
        Notification playing = shadowOf(service).getLastForegroundNotification();
        Intent reopen = shadowOf(playing.contentIntent).getSavedIntent();
        assertEquals(ExtensiveReviewActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopen intent carries a ReviewOption under KEY_OPTION, and its lesson must be the
        // one opened.
        assertEquals("lesson-1", ((ReviewOption) reopen.getParcelableExtra(ExtensiveReviewActivity.KEY_OPTION)).getLesson().id);
    }
}
