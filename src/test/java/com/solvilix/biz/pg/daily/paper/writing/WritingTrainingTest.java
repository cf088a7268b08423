/*
 * Opens the postgraduate writing training and the wrt2 exercise from links on a camp web page,
 * after posting their data to the local backend. page builds the web page, and follow hands a link
 * to its WebView client. The started screen is then opened from the page's next intent.
 * answerTwoSentences walks a two-sentence article through the thinking, translation and blank
 * pages for each sentence. The last two tests check the summary, the review round for a sentence
 * answered with the tip, and when the training progress reaches the backend.
 */
package com.solvilix.biz.pg.daily.paper.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resource.ids.ViewIds;
import backend.Backend;
import backend.PgPostEndpoints;
import backend.UserEndpoints;

/** A camp page's writing link opens the training on the article's first sentence. */
@RunWith(RobolectricTestRunner.class)
public class WritingTrainingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** A web page as the app opens one (default listener and the globals the start adds). */
    public static SolvilixWebPageActivity page() throws Exception {
        // Sets the user agent from the Robolectric device's build values before the page is built.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        return Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(RuntimeEnvironment.getApplication()).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "camp").build()).setup().get();
    }

    /**
     * Returns what the page's WebView client answers for the link: true when the app takes the
     * link instead of loading it. The WebView is found inside the content view's first child
     * through its view binding.
     */
    public static boolean follow(SolvilixWebPageActivity page, String link) {
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    @Test
    public void writingLinkOpensTheTrainingOnTheFirstSentence() throws Exception {
        // Each test signs in its own user, so progress posted by one test is not seen by another.
        SignInTest.signedIn("writer@school.test");
        // The paper holds one sentence. Its choice "finally" is the word the answer tests later
        // type into the blank.
        JsonObject paper = JsonParser.parseString("{\"trains\":[{\"id\":\"s1\",\"sentence_cn\":\"我们终将抵达\","
                + "\"sentence_en\":\"We will finally arrive.\",\"stem\":\"We will ${} arrive.\",\"choices\":[{\"choice\":\"finally\"}],"
                + "\"synonym\":\"at last\",\"expression\":\"arrive\",\"thinking\":[{\"question\":\"谁?\",\"answer\":\"We\"}],"
                + "\"sentence_audio_url\":\"\"}]}").getAsJsonObject();
        // A small article (article_type 0) is fetched at step 2.
        Backend.shared().part(PgPostEndpoints.class).post("/postgraduate/write/small_articles/a1", paper, "2");
        SolvilixWebPageActivity page = page();

        // article_id=a1 matches the path the paper was posted under, and article_type=0 marks a
        // small article.
        assertTrue(follow(page, "solvilix.native.app://postgraduate/training/writing?plan_id=p1&train_id=t1"
                + "&task_id=k1&article_id=a1&article_type=0&part_type=1&stage=0"));
        WritingTrainingActivity screen = SignInTest.open(SignInTest.next(page), WritingTrainingActivity.class);
        // The lambda returns null until the sentence view exists and shows text, so the wait lasts
        // until the sentence has loaded.
        TextView sentence = SignInTest.await(() -> {
            TextView cn = screen.findViewById(ViewIds.thinking_tv_sentence_cn);
            return cn != null && cn.getText().length() > 0 ? cn : null;
        });
        // The thinking page numbers the sentence within the paper: "1/1 " then the sentence.
        assertEquals("1/1 我们终将抵达", sentence.getText().toString());
    }

    @Test
    public void exerciseLinkOpensTheWrt2ExerciseOnItsTemplate() throws Exception {
        SignInTest.signedIn("wrt2@school.test");
        // The practice is posted under exercise x1, the same id the link below carries in
        // exercise_id.
        com.solvilix.biz.exam.training.ExamHomeTest.post("postgraduate/writings/wrt2_opt/x1/step_three/practice",
                "{\"objects\":[{\"answers\":[\"finally\"],\"audio_url\":\"\",\"important_expression\":\"arrive\","
                + "\"template_sentences\":[],\"npc_pic\":\"\",\"npc_text\":\"\",\"query_text\":\"We will ${} arrive.\","
                + "\"text_cn\":\"我们终将抵达\",\"text_en\":\"We will finally arrive.\"}]}");
        SolvilixWebPageActivity page = page();

        // The same writing link with an exercise id goes to ShareHandler.shareText, which opens Wrt2Activity.
        assertTrue(follow(page, "solvilix.native.app://postgraduate/training/writing?plan_id=p2&train_id=t2&exercise_id=x1"));
        // Wrt2Activity must be the screen started by the page.
        Wrt2Activity screen = SignInTest.open(SignInTest.next(page), Wrt2Activity.class);
        TextView sentence = SignInTest.await(() -> {
            TextView cn = screen.findViewById(ViewIds.translation_tv_sentence_cn);
            return cn != null && cn.getText().length() > 0 ? cn : null;
        });
        // The translation page shows the posted text_cn, with no position prefix.
        assertEquals("我们终将抵达", sentence.getText().toString());
    }

    /**
     * Waits for a view with this id to appear. The return type T follows from the caller's
     * assignment, so asking for the wrong view type fails with a ClassCastException at the call
     * site.
     */
    private static <T extends android.view.View> T shown(WritingTrainingActivity screen, int id) {
        return SignInTest.await(() -> screen.findViewById(id)); // neighbouring pages never share a kind
    }

    /** Opens the training on a two-sentence article and answers both; the second with the tip shown when asked. */
    private static WritingTrainingActivity answerTwoSentences(String user, String n, boolean tipOnSecond) throws Exception {
        SignInTest.signedIn(user);
        // A sentence template: String.format(train, "w1", 1) gives id "w1" and sentence_cn "句1",
        // and the second call gives "w2" and "句2".
        String train = "{\"id\":\"%s\",\"sentence_cn\":\"句%s\",\"sentence_en\":\"We will finally arrive.\","
                + "\"stem\":\"We will ${} arrive.\",\"choices\":[{\"choice\":\"finally\"}],\"synonym\":\"\",\"expression\":\"\","
                + "\"thinking\":[{\"question\":\"谁?\",\"answer\":\"We\"}],\"sentence_audio_url\":\"\"}";
        // n keys every id, so with n = "2" the test uses article a2, plan p2, train t2 and task
        // k2. Tests with different n never share data.
        Backend.shared().part(PgPostEndpoints.class).post("/postgraduate/write/small_articles/a" + n, JsonParser.parseString(
                "{\"trains\":[" + String.format(train, "w1", 1) + "," + String.format(train, "w2", 2) + "]}").getAsJsonObject(), "2");
        SolvilixWebPageActivity page = page();
        assertTrue(follow(page, "solvilix.native.app://postgraduate/training/writing?plan_id=p" + n + "&train_id=t" + n
                + "&task_id=k" + n + "&article_id=a" + n + "&article_type=0&part_type=1&stage=0"));
        WritingTrainingActivity screen = SignInTest.open(SignInTest.next(page), WritingTrainingActivity.class);
        // One pass per sentence: thinking, then translation, then the blank, filled and sent with
        // next.
        for (int i = 0; i < 2; i++) {
            shown(screen, ViewIds.thinking_btn_translation_next).performClick();
            shown(screen, ViewIds.translation_btn_question_next).performClick();
            TextView blank = shown(screen, ViewIds.hollow_answer_edit);
            // Only the second sentence is answered with the tip, and only when tipOnSecond is set.
            if (tipOnSecond && i == 1) {
                // The blank takes focus before the tip button is looked up and clicked.
                blank.requestFocus();
                shown(screen, ViewIds.hollow_answer_tip_btn).performClick();
            }
            // "finally" is the posted choice, so the typed answer itself is right.
            blank.setText("finally");
            shown(screen, ViewIds.question_btn_next).performClick();
        }
        return screen;
    }

    @Test
    public void bothSentencesRightEndOnTheFullSummaryAndPostTheProgress() throws Exception {
        // Both sentences are answered without the tip.
        WritingTrainingActivity screen = answerTwoSentences("writer2@school.test", "2", false);

        // The summary comes with the results, as the last one: both right, on to the templates.
        assertEquals("2/2", ((TextView) shown(screen, ViewIds.summary_tv_result_progress)).getText().toString());
        // With both answers right, the finish button leads on to the templates.
        TextView finish = shown(screen, ViewIds.summary_training_btn_finish);
        assertEquals("去模板积累", finish.getText().toString());
        Backend backend = Backend.shared();
        // Progress is stored by backend user id, so the id is looked up from the session that
        // signing in the same email opens.
        String user = backend.sessionUser(backend.part(UserEndpoints.class).signIn("writer2@school.test"));
        // The progress is posted asynchronously, so the test waits for it and reads its first
        // step.
        JsonObject step = SignInTest.await(() -> backend.part(PgPostEndpoints.class).progress(user, "p2", "t2"))
                .get(0).getAsJsonObject();
        assertEquals("a2", step.get("article_id").getAsString());
        // The posted step names article a2 with progress 2.
        assertEquals(2, step.get("progress").getAsInt());
        finish.performClick();
        // Finishing opens a page whose URL ends with the materials transition for plan p2 and
        // train t2, in immersive mode.
        assertTrue(SignInTest.next(screen).getStringExtra("KEY_DATA_URL").endsWith("/transition/materials?plan_id=p2&train_id=t2&solvilix_immersive_mode=true"));
    }

    @Test
    public void aSentenceAnsweredWithTheTipComesBackAfterTheSummary() throws Exception {
        // The second sentence is answered with the tip.
        WritingTrainingActivity screen = answerTwoSentences("writer3@school.test", "4", true);

        // The sentence answered with the tip does not count, so one of two is right.
        assertEquals("1/2", ((TextView) shown(screen, ViewIds.summary_tv_result_progress)).getText().toString());
        TextView finish = shown(screen, ViewIds.summary_training_btn_finish);
        // With a sentence to review, the finish button leads to the review round instead of the
        // templates.
        assertEquals("去加强学习", finish.getText().toString());
        finish.performClick();
        // The review round asks the hinted sentence again.
        TextView sentence = SignInTest.await(() -> {
            TextView cn = screen.findViewById(ViewIds.question_tv_sentence_cn);
            return cn != null && cn.getText().length() > 0 ? cn : null;
        });
        // The review keeps the sentence's place in the paper: it is still numbered 2/2.
        assertEquals("2/2 句2", sentence.getText().toString());

        // With the tip again, it is asked again before any summary, and nothing is posted yet.
        TextView blank = shown(screen, ViewIds.hollow_answer_edit);
        blank.requestFocus();
        shown(screen, ViewIds.hollow_answer_tip_btn).performClick();
        blank.setText("finally");
        shown(screen, ViewIds.question_btn_next).performClick();
        // Compares view identity: the wait lasts until a question view other than the first one is
        // shown, meaning the sentence is asked again.
        TextView again = SignInTest.await(() -> {
            TextView cn = screen.findViewById(ViewIds.question_tv_sentence_cn);
            return cn != null && cn != sentence ? cn : null;
        });
        assertEquals("2/2 句2", again.getText().toString());
        // No loop summary is shown yet.
        assertNull(screen.findViewById(ViewIds.summary_iv_loop_finished));
        Backend backend = Backend.shared();
        String user = backend.sessionUser(backend.part(UserEndpoints.class).signIn("writer3@school.test"));
        // Nothing has been posted while a sentence is still under review.
        assertNull(backend.part(PgPostEndpoints.class).progress(user, "p4", "t4"));

        // Answered without it, the round ends on its own summary of the reviewed sentence and posts the progress.
        ((TextView) shown(screen, ViewIds.hollow_answer_edit)).setText("finally");
        // This time the answer is sent without the tip.
        shown(screen, ViewIds.question_btn_next).performClick();
        // The round ends on its own summary page.
        assertTrue(shown(screen, ViewIds.summary_iv_loop_finished).isShown());
        // The summary lists only the reviewed sentence.
        assertEquals(1, ((ViewGroup) screen.findViewById(ViewIds.summary_layout_list)).getChildCount());
        // That row is sentence 2, shown without its position prefix.
        assertEquals("句2", ((TextView) screen.findViewById(ViewIds.summary_tv_cn)).getText().toString().trim());
        // The progress is posted only now, naming article a4.
        assertEquals("a4", SignInTest.await(() -> backend.part(PgPostEndpoints.class).progress(user, "p4", "t4"))
                .get(0).getAsJsonObject().get("article_id").getAsString());
    }
}
