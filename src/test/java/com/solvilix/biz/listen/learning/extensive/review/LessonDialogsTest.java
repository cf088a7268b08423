/*
 * Robolectric tests that seed the shared backend with two lessons and then drive the extensive
 * review screen's dialogs for a signed-in user. The dialogs covered are a word explanation opened
 * by a long press, the vocabulary-level picker, and the cross-learning dialog in its new-user,
 * trial-ended and paid-ended states. Every test opens the screen through open, which signs the
 * user in, binds the review service and builds the activity from an option intent. The
 * cross-learning tests add crossLearnDialog on top, which waits for the tagged dialog fragment's
 * view. Each test signs in under its own user id.
 */
package com.solvilix.biz.listen.learning.extensive.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.biz.listen.learning.extensive.review.ExerciseTabTest.await;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.biz.listen.learning.R;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApiService;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import backend.Backend;
import backend.CrossLearnEndpoints;
import backend.ExtensiveEndpoints;

/** The lesson screen's dialogs, each opened the way a user meets it on a lesson from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LessonDialogsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend backend = Backend.shared();
        // The cross-lesson lesson has a single sentence; the cross-learning data below give
        // recommend type 1 and this lesson's word list the same source 7, and list w-apple as the
        // lesson's word.
        JsonObject lesson = JsonParser.parseString("{id:'cross-lesson',title:'Apples',sentences_count:1,sentences:["
                + "{sequence:1,content:'I like green apples.',translation:'我喜欢青苹果。',start:'00:00:00,000',end:'00:00:02,000'}]}")
                .getAsJsonObject();
        backend.part(ExtensiveEndpoints.class).putLesson(lesson);
        CrossLearnEndpoints crossLearn = backend.part(CrossLearnEndpoints.class);
        crossLearn.putRecommendTypes(JsonParser.parseString(
                "[{recommend_type:1,priority_sources:[7],popup_sources:[{source:7,icon_url:''}]}]").getAsJsonArray());
        crossLearn.putLesson("cross-lesson", JsonParser.parseString(
                "[{vocabs:[{vocab_id:'w-apple',sources:[7]}]}]").getAsJsonArray());
        // The new-user test expects this ipa shown wrapped in slashes, as /ˈæpl/.
        crossLearn.putVocab(JsonParser.parseString("{id:'w-apple',content:'apple',ipa:'ˈæpl',audio_url:''}").getAsJsonObject());

        // word-lesson has two sentences, so the long-press test can wait for exactly two rows in
        // the list.
        JsonObject words = JsonParser.parseString("{id:'word-lesson',title:'Fruit',sentences_count:2,sentences:["
                + "{sequence:1,content:'I like green apples.',start:'00:00:00,000',end:'00:00:02,000'},"
                + "{sequence:2,content:'Pears are sweet.',start:'00:00:02,000',end:'00:00:04,000'}]}").getAsJsonObject();
        backend.part(ExtensiveEndpoints.class).putLesson(words);
        // Each explanation object points at a sentence by its sequence: sequence 1 is apple and
        // sequence 2 is pear, so the second row (child index 1) leads to pear.
        backend.part(ExtensiveEndpoints.class).putVocabExplanations("word-lesson", JsonParser.parseString("{title:'精讲',objects:["
                + "{vocab_with_senses:{word:'apple',sound:{ipa_uk:'ˈæpl'},senses:[{pos:'n.',definition_cn:'苹果'}]},"
                + "explanation_sentence:{sequence:1,tagged_sentence:'I like green <vocab>apples</vocab>.'},explanation:'A round fruit.'},"
                + "{vocab_with_senses:{word:'pear',sound:{ipa_uk:'peə'},senses:[{pos:'n.',definition_cn:'梨'}]},"
                + "explanation_sentence:{sequence:2,tagged_sentence:'<vocab>Pears</vocab> are sweet.'},explanation:'A sweet fruit.'}]}").getAsJsonObject());
    }

    /**
     * The service's binder is registered for bindService on its component before the activity is
     * built, because setup() runs the activity through create, start and resume, and the binding
     * is made in that pass.
     */
    private static ExtensiveReviewActivity open(String userId, ReviewOption option) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, userId);
        ExtensiveReviewService service = Robolectric.setupService(ExtensiveReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class), service.onBind(null));
        return Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createOptionIntent(app, option)).setup().get();
    }

    /** A long press on a sentence with an explained word opens its explanation; past the first word, unpaid users see the membership banner. */
    @Test
    public void aLongPressOnASentenceExplainsItsWord() throws Exception {
        ExtensiveReviewActivity screen = open("word-reader",
                ExtensiveReviewActivity.createReviewOption(new Lesson("word-lesson")));
        // The list view can still be null or empty before the lesson loads, so both cases are
        // polled until two sentence rows exist.
        await(() -> {
            RecyclerView text = screen.findViewById(vd.ResourceIds.recycler_view);
            return text != null && text.getChildCount() == 2;
        });
        ((RecyclerView) screen.findViewById(vd.ResourceIds.recycler_view)).getChildAt(1).performLongClick();
        // Idling the main looper runs the work posted by the long click, so the explanation views
        // exist before they are read.
        ShadowLooper.idleMainLooper();

        // The expected word keeps its trailing space, exactly as the view shows it.
        assertEquals("pear ", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("梨", ((TextView) screen.findViewById(vd.ResourceIds.tv_definition)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(vd.ResourceIds.container_open_membership).getVisibility());
    }

    /** The "more" panel's levels button lists the levels; the one picked is kept as the user's level. */
    @Test
    public void theLevelsButtonPicksTheLevelToMark() throws Exception {
        // The levels are put before the screen opens, so the picker lists these two plus one extra
        // row.
        Backend.shared().part(ExtensiveEndpoints.class).putVocabLevels(JsonParser.parseString(
                "[{id:'1',name:'初中'},{id:'2',name:'高中'}]").getAsJsonArray());
        ExtensiveReviewActivity screen = open("level-reader",
                ExtensiveReviewActivity.createReviewOption(new Lesson("cross-lesson")));
        // The levels button only counts once it is visible, which the first wait checks together
        // with its presence.
        await(() -> screen.findViewById(vd.ResourceIds.iv_vocab_levels) != null
                && screen.findViewById(vd.ResourceIds.iv_vocab_levels).getVisibility() == View.VISIBLE);
        // The more panel is opened first, and only then is its levels button clicked.
        screen.findViewById(vd.ResourceIds.iv_control_more).performClick();
        screen.findViewById(vd.ResourceIds.iv_vocab_levels).performClick();
        // The picker is a DialogFragment added under the tag vocab_levels; its view only exists
        // after the fragment transaction runs.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("vocab_levels") != null
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("vocab_levels")).getView() != null);
        RecyclerView grid = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("vocab_levels"))
                .requireView().findViewById(res.ResourceIds.rv_vocab_levels);
        // Three rows are the two backend levels plus a final row, whose title is checked next.
        await(() -> grid.getChildCount() == 3);
        assertEquals("不标注", ((TextView) grid.getChildAt(2).findViewById(res.ResourceIds.title)).getText().toString());

        // Row 1 is the second level, id '2'; the looper is idled so the click's handling stores it
        // before the check.
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", userlevel.UserLevelHelper.getUserLevel(screen));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(res.ResourceIds.mark).getVisibility());
    }

    /** Opens the cross-learning lesson for the user and returns the cross-learning dialog's view. */
    private static View crossLearnDialog(String userId) throws Exception {
        ReviewOption option = ExtensiveReviewActivity.createReviewOption(new Lesson("cross-lesson"));
        // With cross-learning enabled on the option, the screen adds the tag_cross_learning
        // dialog, which the wait below relies on.
        option.enableCrossLearning(1);
        ExtensiveReviewActivity screen = open(userId, option);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("tag_cross_learning") != null
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_cross_learning")).getView() != null);
        // requireView cannot fail here, because the wait already saw a non-null view.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_cross_learning")).requireView();
    }

    /** A new user's dialog lists the lesson's words in use; "got it" starts the free trial. */
    @Test
    public void aNewUsersCrossLearningDialogListsTheWordsAndStartsTheTrial() throws Exception {
        View dialog = crossLearnDialog("cross-newcomer");
        View words = dialog.findViewById(R.id.recycler_view);
        // Word rows fill in after the words load; findViewById returns the first match, which is
        // the apple row.
        await(() -> words.findViewById(R.id.tv_word) != null);
        assertEquals("apple", ((TextView) words.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("/ˈæpl/", ((TextView) words.findViewById(R.id.tv_ipa)).getText().toString());

        // tv_know is the dialog's "got it" button.
        dialog.findViewById(R.id.tv_know).performClick();
        // The user status is read blocking from the API service until its status becomes 5.
        await(() -> CrossLearnApiService.getInstance().getUserStatus().toBlocking().single().status == 5);
        assertEquals(5, CrossLearnApiService.getInstance().getUserStatus().toBlocking().single().status);
    }

    /** An unpaid user whose cross-learning trial has ended opens a cross-learning lesson: the dialog asks to buy. */
    @Test
    public void aCrossLearningLessonAfterTheTrialAsksToBuy() throws Exception {
        // An access end time one second in the past means the trial has already ended when the
        // dialog opens.
        Backend.shared().part(CrossLearnEndpoints.class).putAccess("trial-ended", "trial", System.currentTimeMillis() - 1000);
        View dialog = crossLearnDialog("trial-ended");
        // tv_buy exists only on the need-buy page, so null fails the assert that follows.
        TextView buy = dialog.findViewById(vd.ResourceIds.tv_buy);
        assertNotNull("the need-buy page shows", buy);

        buy.performClick();
        // Other activities can be started before the web page, so started intents are drained
        // until one carries a url extra; null means none did.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (page != null && page.getStringExtra("url") == null) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the membership page opens", page);
        assertTrue(page.getStringExtra("url").contains("/grammy/landing/membership"));
    }

    /** A user whose paid cross-learning has run out sees the expired page instead. */
    @Test
    public void aCrossLearningLessonAfterPaidAccessEndedShowsTheExpiredPage() throws Exception {
        // Same setup as the trial case, but with paid access that ended a second ago.
        Backend.shared().part(CrossLearnEndpoints.class).putAccess("paid-ended", "paid", System.currentTimeMillis() - 1000);
        View dialog = crossLearnDialog("paid-ended");
        // The expired page has tv_buy_again and no tv_buy, which tells it apart from the need-buy
        // page.
        assertNotNull(dialog.findViewById(R.id.tv_buy_again));
        assertNull(dialog.findViewById(vd.ResourceIds.tv_buy));
    }
}
