/*
 * Covers the review of words collected in an article, its sentence quiz, and the achievement page
 * reached from it. The backend is seeded once with three words and one sentence. Each test signs
 * in as its own user and records words for article na1 through AbcApi.createNoteRecord, so each
 * user's lists hold only what that test added. The status helper reads a word's state back from
 * the server through ParagraphService, which lets the tests check the effect of an answer. Cookies
 * are cleared after each test, so the next one starts signed out.
 */
package com.solvilix.news.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.news.NewsViews.find;
import static com.solvilix.news.NewsViews.idleUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.ws.impl.api.AbcApi;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.model.UserWord;
import com.solvilix.news.review.study.QuestionActivity;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.school.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.NewsEndpoints;

/**
 * Review words and quiz: the review words screen, opened as the news article
 * reader opens it when an article is finished (ReviewWordActivity.newIntentWithGoReview), lists the
 * words collected in the article; its sentence review opens the quiz on the article's sentences,
 * and a right answer marks the word known; finishing the review opens the achievement page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewWordActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // distant is added but never collected, so a list holding only harbor and glimmer shows
        // that only the article's collected words appear.
        NewsEndpoints news = Backend.shared().part(NewsEndpoints.class);
        news.addWord("v-harbor", "harbor", "ˈhɑːrbər", "n.", "港口");
        news.addWord("v-glimmer", "glimmer", "ˈɡlɪmər", "n.", "微光");
        news.addWord("v-distant", "distant", "ˈdɪstənt", "adj.", "遥远的");
        news.addSentence("na1-s1", "The boats rested in the harbor at night.", "船夜里停在港口。");
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void reviewWordsListsTheArticleWordsAndTheQuizMarksARightAnswer() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "word-reviewer-1");
        AbcApi words = SBClient.getInstanceV3(RuntimeEnvironment.getApplication()).getClient().create(AbcApi.class);
        for (String id : new String[]{"v-harbor", "v-glimmer"}) {
            Map<String, Object> source = new HashMap<>();
            source.put("vocab_id", id);
            source.put("article_id", "na1");
            words.createNoteRecord(source).toBlocking().first();
        }

        Intent intent = ReviewWordActivity.newIntentWithGoReview(RuntimeEnvironment.getApplication(),
                "na1", "{}", true, false, "港口之夜", false);
        ReviewWordActivity review = Robolectric.buildActivity(ReviewWordActivity.class, intent).setup().get();
        View list = review.findViewById(R.id.recycler_view);
        // The list fills only after the server answers, so the test idles until harbor appears
        // before it checks anything else.
        idleUntil(() -> find(list, "harbor") != null);
        assertNotNull(find(list, "glimmer"));
        String title = ((TextView) review.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.contains("2"));

        // A word's row opens its detail (VocabularyDetailViewImpl) on the word and its senses.
        View row = find(list, "harbor");
        // Walks up from the matching text view to the list's direct child, which is the row that
        // takes the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent = SignInTest.next(review);
        assertEquals(VocabularyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        VocabularyDetailActivity detail = Robolectric.buildActivity(VocabularyDetailActivity.class, detailIntent).setup().get();
        idleUntil(() -> "harbor".contentEquals(((TextView) detail.findViewById(R.id.content)).getText()));
        // The definition line joins part of speech and meaning as seeded for v-harbor: "n." and
        // "港口" become "n. 港口".
        assertEquals("n. 港口", ((TextView) detail.findViewById(R.id.cn_def)).getText().toString());

        review.findViewById(R.id.tv_sentence_review).performClick();
        Intent next = SignInTest.next(review);
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class, next).setup().get();
        // Waiting for the seeded sentence makes sure the quiz has loaded its question before the
        // answers are clicked.
        idleUntil(() -> "The boats rested in the harbor at night.".equals(
                ((TextView) quiz.findViewById(R.id.tv_sentence)).getText().toString()));
        // Not a member: the quiz stays behind the members-only cover.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.ll_cover).getVisibility());

        // Chooses the answer whose text equals harbor's definition, the right one, and then idles
        // until the server records the word with status 1.
        find(quiz.findViewById(R.id.ll_answers), "n. 港口").performClick();
        idleUntil(() -> status("v-harbor") == 1);
        assertEquals(1, status("v-harbor"));

        // Finishing the review leads to the article's achievement page.
        review.findViewById(R.id.tv_finish_review).performClick();
        Intent achievement = SignInTest.next(review);
        assertEquals(AchievementActivity.class.getName(), achievement.getComponent().getClassName());
        // The review screen closes itself as it opens the achievement page.
        assertTrue(review.isFinishing());
        Robolectric.buildActivity(AchievementActivity.class, achievement).setup();
    }

    /**
     * Loads the user's words for na1 from the server and returns the status of the word with this
     * id, or -1 when it is not among them.
     */
    private static int status(String vocabId) {
        for (UserWord word : ParagraphService.getInstance(RuntimeEnvironment.getApplication())
                .fetchUserArticleWords("na1").toBlocking().first().objects) {
            if (vocabId.equals(word.vocabulary.vocabularyId)) {
                return word.status;
            }
        }
        return -1;
    }

    @Test
    public void leavingTheQuizRightAfterAWrongAnswerOpensNoWordPage() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "word-reviewer-2");
        Map<String, Object> source = new HashMap<>();
        source.put("vocab_id", "v-harbor");
        source.put("article_id", "na1");
        SBClient.getInstanceV3(RuntimeEnvironment.getApplication()).getClient().create(AbcApi.class)
                .createNoteRecord(source).toBlocking().first();

        // Opens the quiz straight from its own intent, with an empty map, and keeps the controller
        // so that the test can take it through its lifecycle later.
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class,
                QuestionActivity.createIntent(RuntimeEnvironment.getApplication(), "na1", "港口之夜", new HashMap<>(), false)).setup();
        QuestionActivity quiz = controller.get();
        idleUntil(() -> "The boats rested in the harbor at night.".equals(
                ((TextView) quiz.findViewById(R.id.tv_sentence)).getText().toString()));
        ViewGroup answers = quiz.findViewById(R.id.ll_answers);
        // Takes the first answer, or the second if find returned the first, so that the click is
        // on a wrong answer.
        View wrong = answers.getChildAt(0) != find(answers, "n. 港口") ? answers.getChildAt(0) : answers.getChildAt(1);
        wrong.performClick();

        // The user leaves before the one-second wait after the wrong answer is over.
        controller.pause().stop().destroy();
        // Idling for two seconds runs any message still waiting after the one-second delay, so one
        // that opened a word page would show up as a started activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }
}
