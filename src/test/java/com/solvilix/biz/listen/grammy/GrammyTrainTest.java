/*
 * Holds helpers and tests for the grammy training flow. openTraining stores bundle b1 with a
 * caller-chosen source and topic t1 with a single sentence, then opens the training from the topic
 * detail screen. train walks the chain from the blind rating through the blanks, sentence practice
 * and summary screens to a second rating and the check-in screen, which it returns. The helper
 * next joins the steps: each screen only records the Intent it starts, and next polls for that
 * Intent and builds the target activity. GrammyWebPageTest reuses openTraining and train in the
 * same order. The last test builds the blanks screen straight from a local TopicInfoRes.
 */
package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.train.GrammyIntensiveSentenceActivity;
import com.solvilix.biz.listen.grammy.train.GrammyListenTestActivity;
import com.solvilix.biz.listen.grammy.train.GrammySentencePracticeActivity;
import com.solvilix.biz.listen.grammy.train.GrammySummaryActivity;
import com.solvilix.biz.listen.grammy.train.GrammyTrainCheckInActivity;
import com.solvilix.biz.listen.grammy.view.GrammyChoiceView;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GrammyTrainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Reaching the shared backend once before any test means its URL and endpoint parts are
        // ready for the helpers below.
        Backend.shared();
    }

    /** Runs the main looper until the screen starts another one (at most 5 s) and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Polls up to 500 rounds of 10 ms (about 5 s); if nothing starts in that time, next stays
        // null and reading its component throws.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(from).getNextStartedActivity();
        }
        // The started screen must be of the expected type; setup() takes it through create, start
        // and resume, so its views exist when it is returned.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the training of topic t1 (watched, one sentence) in a bundle of the given source. */
    static GrammyListenTestActivity openTraining(String userId, int source) throws Exception {
        ProgressDispatchActivity dispatch = GrammyCourseLinkTest.openDashboard(userId, "t1");
        JsonObject bundle = new JsonObject();
        bundle.addProperty("id", "b1");
        bundle.addProperty("title", "Grammy Starter");
        bundle.addProperty("unlocked_count", 2);
        bundle.addProperty("topic_count", 2);
        // The tests pass source 1 to get a check-in page offering the buy link (解锁全部课程) and source
        // 2 to get the check-in link (去打卡).
        bundle.addProperty("source", source);
        Backend.shared().part(GrammyEndpoints.class).putBundle(bundle);
        // The dashboard must show Topic t2 before topic t1 is stored below.
        GrammyCourseLinkTest.awaitText(dispatch, ViewIds.title, "Topic t2");
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "t1");
        topic.addProperty("bundle_id", "b1");
        topic.addProperty("title", "Topic t1");
        JsonObject training = new JsonObject();
        training.addProperty("id", "tr1");
        training.addProperty("sentence_en", "we are going to the market today");
        training.addProperty("sentence_ch", "我们今天去市场");
        // The practice screen is expected to show this explanation as its analysis after two
        // next-step taps.
        training.addProperty("sentence_explanation", "be going to: 将要");
        JsonArray trainings = new JsonArray();
        trainings.add(training);
        topic.add("training", trainings);
        Backend.shared().part(GrammyEndpoints.class).putTopic(topic);

        GrammyTopicDetailActivity detail = GrammyCourseLinkTest.openFromAllTab(dispatch, 0);
        GrammyCourseLinkTest.awaitText(detail, ViewIds.title, "Topic t1");
        // About half a second of idling lets the detail screen finish loading before the train
        // button is tapped.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        detail.findViewById(ViewIds.train).performClick();
        return next(detail, GrammyListenTestActivity.class);
    }

    /** Rates the blind test, fills the sentence's blanks, reads it through and rates again. */
    static GrammyTrainCheckInActivity train(GrammyListenTestActivity blind) throws Exception {
        ((RatingBar) blind.findViewById(ViewIds.rating_bar)).setRating(3);
        // Setting the rating to 3 must change the remind text, which shows that the rating
        // listener ran.
        assertEquals("能听懂一半", ((TextView) blind.findViewById(ViewIds.remind)).getText().toString());
        blind.findViewById(ViewIds.next_step).performClick();

        GrammyIntensiveSentenceActivity blanks = next(blind, GrammyIntensiveSentenceActivity.class);
        // One training sentence gives the index 1/1.
        assertEquals("1/1", ((TextView) blanks.findViewById(ViewIds.index)).getText().toString());
        ViewGroup choices = blanks.findViewById(ViewIds.word_choice);
        List<GrammyChoiceView> words = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            words.add((GrammyChoiceView) choices.getChildAt(i));
        }
        // Sorting by GrammyChoiceView.getIndex makes the taps follow each chip's index rather than
        // its position in the layout; once every chip is tapped, next_step becomes visible.
        words.sort(Comparator.comparingInt(GrammyChoiceView::getIndex));
        for (GrammyChoiceView word : words) {
            word.performClick();
        }
        assertEquals(View.VISIBLE, blanks.findViewById(ViewIds.next_step).getVisibility());
        blanks.findViewById(ViewIds.next_step).performClick();

        GrammySentencePracticeActivity practice = next(blanks, GrammySentencePracticeActivity.class);
        // Practice takes three next_step taps on the same screen: after the second, analysis holds
        // the sentence_explanation stored in openTraining, and the third starts the summary.
        practice.findViewById(ViewIds.next_step).performClick();
        practice.findViewById(ViewIds.next_step).performClick();
        assertEquals("be going to: 将要", ((TextView) practice.findViewById(ViewIds.analysis)).getText().toString());
        practice.findViewById(ViewIds.next_step).performClick();

        GrammySummaryActivity summary = next(practice, GrammySummaryActivity.class);
        summary.findViewById(ViewIds.next_step).performClick();
        // The summary leads back to a second GrammyListenTestActivity, the rating taken after
        // training.
        GrammyListenTestActivity trained = next(summary, GrammyListenTestActivity.class);
        ((RatingBar) trained.findViewById(ViewIds.rating_bar)).setRating(5);
        // This rating of 5 is the score the check-in screen shows later.
        trained.findViewById(ViewIds.next_step).performClick();
        return next(trained, GrammyTrainCheckInActivity.class);
    }

    @Test
    public void theTrainingOfAWatchedTopicEndsOnTheCheckInPageWhereAnUnpaidBundleOffersItsBuyPage() throws Exception {
        // Source 1 gives a bundle whose check-in page offers the buy page.
        GrammyTrainCheckInActivity checkIn = train(openTraining("grammy-trainee", 1));
        GrammyCourseLinkTest.awaitText(checkIn, ViewIds.tv_next_step, "解锁全部课程");
        // The score's num view shows 5, the second rating given in train.
        assertEquals("5", ((TextView) checkIn.findViewById(ViewIds.score).findViewById(ViewIds.num)).getText().toString());

        checkIn.findViewById(ViewIds.check_in).performClick();
        Intent buy = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), buy.getComponent().getClassName());
        // The url extra must start with the bundle's sale landing page, carrying id=b1.
        assertTrue(buy.getStringExtra("url").startsWith("https://web.vendor.example/grammy/landing/union-sale?id=b1"));
    }

    @Test
    public void aOneWordSentenceStillHasABlankToFillBeforeTheNextStep() throws Exception {
        // Builds the topic locally, with no backend: one training whose English sentence is the
        // single word hello.
        TopicInfoRes topic = new TopicInfoRes();
        TopicInfoRes.Training training = new TopicInfoRes.Training();
        training.sentenceEn = "hello";
        training.sentenceCh = "你好";
        topic.training = new ArrayList<>(List.of(training));
        // createIntent gets the topic and sentence index 0; the screen is built directly rather
        // than reached through the flow.
        GrammyIntensiveSentenceActivity blanks = Robolectric.buildActivity(GrammyIntensiveSentenceActivity.class,
                GrammyIntensiveSentenceActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 0,
                        new ExtIntensiveInfo(false, 0, 1, 0, null))).setup().get();
        ViewGroup choices = blanks.findViewById(ViewIds.word_choice);
        // A one-word sentence still yields exactly one chip, and tapping it completes the
        // sentence, so next_step shows.
        assertEquals(1, choices.getChildCount());
        choices.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, blanks.findViewById(ViewIds.next_step).getVisibility());
    }
}
