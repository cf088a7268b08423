/*
 * Robolectric tests that follow the listen course from a school web page link through
 * ProgressDispatchActivity. From that dashboard they reach the trial page, the topic detail, and
 * the article practice overview, practice and progress screens. openDashboard puts bundle b1 with
 * topics t1 and t2 on the shared backend and stores a session cookie in the app's cookie store. It
 * then intercepts the link and builds the dashboard from the intent that the link starts. Every
 * later screen is built the same way, from the intent its shadow recorded. The static helpers
 * openDashboard, awaitText and openFromAllTab are also called by GrammyCommentTest.
 */
package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.listen.grammy.activity.GrammyArticlePracticeActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyArticlePracticeOverviewActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyArticlePracticeProgressActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyExperienceActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import app.grammy.topic.GrammyTopicListFragment;
import app.res.ViewIds;
import feedback.ConfirmDialogFragment;
import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;
import okhttp3.Cookie;

@RunWith(RobolectricTestRunner.class)
public class GrammyCourseLinkTest {

    /** The backend runs before the app's start reads the base URLs. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** Signs in, fills the course, and follows the school page's listen link to the dashboard. */
    static ProgressDispatchActivity openDashboard(String userId, String watchedTopic) throws Exception {
        // With two topics unlocked, the dashboard opens the bundle with today's topic, not its
        // trial page.
        return openDashboard(userId, watchedTopic, 2);
    }

    static ProgressDispatchActivity openDashboard(String userId, String watchedTopic, int unlocked) throws Exception {
        // Source 0 is a bundle that is not free; only the four-argument form changes it.
        return openDashboard(userId, watchedTopic, unlocked, 0);
    }

    /** source 2: a free bundle, the only kind available to the user (nothing is bought). */
    static ProgressDispatchActivity openDashboard(String userId, String watchedTopic, int unlocked, int source) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        String token = backend.openSession(userId);
        Cookie cookie = new Cookie.Builder().name(Backend.AUTH_COOKIE).value(token)
                .domain("127.0.0.1").path("/").build();
        PersistentCookieStore.getIntance(app).add(URI.create(backend.url()), new SBCookie(cookie));
        JsonObject bundle = new JsonObject();
        bundle.addProperty("id", "b1");
        bundle.addProperty("title", "Grammy Starter");
        bundle.addProperty("unlocked_count", unlocked);
        bundle.addProperty("source", source);
        bundle.add("landing_page_images", new JsonArray());
        // The topic count matches the two topics put just below.
        bundle.addProperty("topic_count", 2);
        backend.part(GrammyEndpoints.class).putBundle(bundle);
        for (String id : new String[]{"t1", "t2"}) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("bundle_id", "b1");
            topic.addProperty("title", "Topic " + id);
            topic.addProperty("sentences_count", 8);
            // Only t2 is a trial topic, which is why the trial page's experience tap opens t2.
            topic.addProperty("is_trial", id.equals("t2"));
            backend.part(GrammyEndpoints.class).putTopic(topic);
        }

        // With a watched topic, the finish is posted with the same token before the dashboard
        // opens, so the dashboard already sees it. The articlePractice test's own comment notes
        // that today's topic then moves from t1 to t2.
        if (watchedTopic != null) {
            // The learner has watched this topic's video (the finish the video screen posts).
            HttpURLConnection finish = (HttpURLConnection) new URL(backend.url() + "listen/user/topics/" + watchedTopic + "/finish").openConnection();
            finish.setRequestMethod("POST");
            finish.setDoOutput(true);
            finish.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + token);
            finish.setRequestProperty("Content-Type", "application/json");
            finish.getOutputStream().write("{\"status\":2,\"used_time\":60}".getBytes());
            assertEquals(200, finish.getResponseCode());
        }
        Intent page = new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                .setUrl(backend.url() + "/school").build();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // The listen link names bundle b1 and the today page; a true return means the web client
        // took the link instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://excellent/course/listen?bundleId=b1&page=today"));

        // The activity the link starts must be the dashboard, which is then built from that
        // intent.
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(ProgressDispatchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProgressDispatchActivity.class, next).setup().get();
    }

    /** Runs the main looper until the view with this id in the activity shows the text (at most 5 s). */
    static TextView awaitText(android.app.Activity activity, int id, String text) throws InterruptedException {
        TextView view = null;
        // The view is looked up again each round because it may not exist yet. contentEquals
        // compares the CharSequence without needing toString. After 5 s the helper returns null or
        // the view with stale text, and the caller's assertion fails.
        for (int i = 0; i < 500 && (view == null || !text.contentEquals(view.getText())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            view = activity.findViewById(id);
        }
        return view;
    }

    @Test
    public void listenCourseLinkOnTheSchoolPageOpensTheBundleDashboardWithTodaysTopic() throws Exception {
        ProgressDispatchActivity dispatch = openDashboard("grammy-learner", null);
        TextView title = awaitText(dispatch, ViewIds.title, "Topic t1");
        // bundleTitle is a static field on ProgressDispatchActivity, read directly once the title
        // has loaded.
        assertEquals("Grammy Starter", ProgressDispatchActivity.bundleTitle);
        assertEquals("Topic t1", title.getText().toString());
    }

    @Test
    public void aBundleWithNothingUnlockedOpensItsTrialTopicsAndBuyPage() throws Exception {
        // With nothing unlocked, the dashboard moves on to the trial page,
        // GrammyExperienceActivity.
        ProgressDispatchActivity dispatch = openDashboard("grammy-trial", null, 0);
        GrammyExperienceActivity trial = GrammyTrainTest.next(dispatch, GrammyExperienceActivity.class);
        // Not bought (nothing is), so the buy bar shows instead of joining the plan.
        assertEquals(View.VISIBLE, trial.findViewById(ViewIds.container_buy).getVisibility());
        assertEquals(View.INVISIBLE, trial.findViewById(ViewIds.join).getVisibility());
        ViewPager pages = trial.findViewById(ViewIds.view_pager);
        // The pager's adapter is set asynchronously. One more idle after it appears lets the pages
        // attach before experience is tapped.
        for (int i = 0; i < 500 && pages.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        trial.findViewById(ViewIds.experience).performClick();
        Intent detail = shadowOf(trial).getNextStartedActivity();
        assertEquals(GrammyTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The trial topic's id travels as the extra_topic_id extra.
        assertEquals("t2", detail.getStringExtra("extra_topic_id"));
        trial.findViewById(ViewIds.buy).performClick();
        Intent buy = shadowOf(trial).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void aFreeBundleWithNothingUnlockedIsJoinedToThePlanFromItsTrialPage() throws Exception {
        // A free bundle (source 2) with nothing unlocked shows join on its trial page, where the
        // paid bundle above showed it invisible.
        ProgressDispatchActivity dispatch = openDashboard("grammy-free", null, 0, 2);
        GrammyExperienceActivity trial = GrammyTrainTest.next(dispatch, GrammyExperienceActivity.class);
        View join = trial.findViewById(ViewIds.join);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        // Joining is asynchronous; the join view becomes selected once it completes, so the loop
        // waits on isSelected.
        for (int i = 0; i < 500 && !join.isSelected(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(join.isSelected());
    }

    /** Taps a row of the dashboard's all-topics tab and opens the topic detail screen it starts. */
    static GrammyTopicDetailActivity openFromAllTab(ProgressDispatchActivity dispatch, int row) throws Exception {
        View list = null;
        // Every fragment is scanned, and the last GrammyTopicListFragment found provides the list.
        // If none is attached, list stays null and the cast and count below cannot work.
        for (Fragment f : dispatch.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrammyTopicListFragment) {
                list = f.requireView().findViewById(ViewIds.recycler_view);
            }
        }
        RecyclerView rows = (RecyclerView) list;
        // The loop waits for at least two rows, one for each topic, before tapping the given row.
        for (int i = 0; i < 500 && rows.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        rows.getChildAt(row).performClick();
        Intent detail = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(GrammyTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(GrammyTopicDetailActivity.class, detail).setup().get();
    }

    @Test
    public void aTopicInTheAllTabOpensItsDetail() throws Exception {
        ProgressDispatchActivity dispatch = openDashboard("grammy-learner", null);
        awaitText(dispatch, ViewIds.title, "Topic t1");
        // Row 1 is t2, so the detail screen must come to show "Topic t2".
        GrammyTopicDetailActivity screen = openFromAllTab(dispatch, 1);
        assertEquals("Topic t2", awaitText(screen, ViewIds.title, "Topic t2").getText().toString());
    }

    @Test
    public void articlePracticeOfAWatchedTopicRunsFromItsOverviewToItsProgress() throws Exception {
        // With t1 watched, today's topic is t2; t1 is opened from the all-topics tab.
        ProgressDispatchActivity dispatch = openDashboard("grammy-watcher", "t1");
        // t1 is put again with a video and training sentences after the dashboard opened, so the
        // detail screen loads this richer version. putFile's return value becomes video_mp4.
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "t1");
        topic.addProperty("bundle_id", "b1");
        topic.addProperty("title", "Topic t1");
        topic.addProperty("sentences_count", 8);
        topic.addProperty("video_key", "t1.mp4");
        topic.addProperty("video_mp4", Backend.shared().part(GrammyVideoEndpoints.class).putFile("t1.mp4", new byte[16]));
        JsonArray lines = new JsonArray();
        for (String text : new String[]{"we are going ___ the market", "it is ___ today"}) {
            JsonObject sentence = new JsonObject();
            // Each sentence's content is its text with the blank filled in: "we are going to the
            // market" and "it is sunny today". deducted_text keeps the blank, and deducted_words
            // holds the filled word.
            sentence.addProperty("content", text.replace("___", text.startsWith("we") ? "to" : "sunny"));
            sentence.addProperty("deducted_text", text);
            JsonArray words = new JsonArray();
            words.add(text.startsWith("we") ? "to" : "sunny");
            sentence.add("deducted_words", words);
            // Both sentences share the same start and end times.
            sentence.addProperty("start", "00:00:01,000");
            sentence.addProperty("end", "00:00:03,000");
            lines.add(sentence);
        }
        topic.add("fulltext_training_sentences", lines);
        Backend.shared().part(GrammyEndpoints.class).putTopic(topic);
        // Since t1 was watched, the dashboard's title turns to t2, and t1 is reached through the
        // all tab.
        awaitText(dispatch, ViewIds.title, "Topic t2");
        GrammyTopicDetailActivity detail = openFromAllTab(dispatch, 0);
        awaitText(detail, ViewIds.title, "Topic t1");
        // Fifty idles, about 0.5 s, with no condition, give the detail screen time before
        // article_practice is tapped.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        detail.findViewById(ViewIds.article_practice).performClick();

        Intent overview = shadowOf(detail).getNextStartedActivity();
        assertEquals(GrammyArticlePracticeOverviewActivity.class.getName(), overview.getComponent().getClassName());
        GrammyArticlePracticeOverviewActivity screen =
                Robolectric.buildActivity(GrammyArticlePracticeOverviewActivity.class, overview).setup().get();
        View sentences = screen.findViewById(ViewIds.sentence);
        for (int i = 0; i < 500 && sentences.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The count shown is the topic's sentences_count, 8, not the two training sentences put
        // above.
        assertEquals("8", ((TextView) sentences.findViewById(ViewIds.content)).getText().toString());

        // Start asks before using cellular data; confirming opens the practice at the first sentence.
        screen.findViewById(ViewIds.start).performClick();
        ShadowLooper.idleMainLooper();
        // The first fragment is taken to be the cellular data question; the cast fails if any
        // other fragment is attached first.
        ConfirmDialogFragment ask = (ConfirmDialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ask.requireView().findViewById(ViewIds.confirm).performClick();
        Intent practiceIntent = shadowOf(screen).getNextStartedActivity();
        ActivityController<GrammyArticlePracticeActivity> practiceScreen =
                Robolectric.buildActivity(GrammyArticlePracticeActivity.class, practiceIntent).setup();
        GrammyArticlePracticeActivity practice = practiceScreen.get();
        // "1/2" shows the first of the two training sentences.
        awaitText(practice, ViewIds.process, "1/2");

        // The title opens the progress of the article's sentences, none done yet.
        practice.findViewById(ViewIds.title).performClick();
        Intent progressIntent = shadowOf(practice).getNextStartedActivity();
        GrammyArticlePracticeProgressActivity progress =
                Robolectric.buildActivity(GrammyArticlePracticeProgressActivity.class, progressIntent).setup().get();
        assertEquals("已完成 0%", ((TextView) progress.findViewById(ViewIds.progress)).getText().toString());
        // The progress list has three adapter items for the two sentences, and shows 0% done.
        assertEquals(3, ((RecyclerView) progress.findViewById(ViewIds.recycler_view)).getAdapter().getItemCount());

        // A skipped sentence's next one goes to the same screen (single top), as its onNewIntent takes it.
        // A second tap while the skip's score shows moves on no further.
        practice.findViewById(ViewIds.next_sentence).performClick();
        practice.findViewById(ViewIds.next_sentence).performClick();
        Intent nextSentence = SignInTest.next(practice);
        // The next sentence's activity must be declared single top, so that it reaches the running
        // screen through onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                practice.getPackageManager().getActivityInfo(nextSentence.getComponent(), 0).launchMode);
        // The intent is delivered to the same controller, as single top would do, and the counter
        // must move to "2/2".
        practiceScreen.newIntent(nextSentence);
        assertEquals("2/2", awaitText(practice, ViewIds.process, "2/2").getText().toString());
        // No second intent was recorded, so the second tap moved on no further.
        assertNull(SignInTest.next(practice));
    }
}
