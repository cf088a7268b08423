/*
 * Reuses GrammyWordSearchTest.openVideo with topic tw, which this test gives a key word, a key
 * sentence and one two-choice quiz. It then walks from the video to the word list, the key
 * sentence, the fill-blank and the choice screens, building each from the Intent the previous
 * screen started. It also builds a second word list from the same parcelled TopicInfoRes, this
 * time with a key word the dictionary lacks listed first. The entry for board is stored before the
 * video opens.
 */
package com.solvilix.biz.listen.grammy.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.biz.listen.grammy.GrammyWordSearchTest;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.view.GrammyChoiceView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;
import app.res.ViewIds;

/**
 * The video step's next step lists the topic's key words, whose next step opens its key sentences.
 * The key sentence's fill-blank and choice steps keep the answer hidden until the learner answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GrammyVideoChainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Reaching the shared backend once before any test means its URL and endpoint parts are
        // ready for the test.
        Backend.shared();
    }

    @Test
    public void videoNextStepListsTheTopicsWordsThenItsKeySentences() throws Exception {
        Backend backend = Backend.shared();
        GrammyVideoEndpoints video = backend.part(GrammyVideoEndpoints.class);
        video.putVocabulary(JsonParser.parseString("{\"id\":\"v-board\",\"id_int\":\"8\",\"content\":\"board\","
                + "\"vocab_type\":\"WORD\",\"definitions\":{\"en\":[],\"cn\":[{\"dict_id\":\"d2\",\"sense_id\":\"s2\","
                + "\"def\":\"登机\",\"pos\":\"v.\"}]},\"audios\":[]}").getAsJsonObject());
        // The word-search test's course (topic tw) opened to its video step, with this topic's key word.
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "tw");
        topic.addProperty("bundle_id", "bw");
        // The title must be At the gate, because openVideo waits for that title on the dispatch
        // screen.
        topic.addProperty("title", "At the gate");
        // The key words are a comma-separated list, as the gangway,board variant below shows; here
        // the list holds only board.
        topic.addProperty("wechat_keyword", "board");
        topic.addProperty("subtitle", video.putFile("ws.srt",
                "1\n00:00:01,000 --> 00:00:03,000\nGate five.\n五号登机口。\n".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        topic.addProperty("key_sentence_en", "we board at gate five");
        topic.addProperty("key_sentence_cn", "我们在五号登机口登机");
        // Quiz of type 1 with choices go (wrong) and board (correct); board is the second choice,
        // which is why the answer reads B below.
        topic.add("quizzes", JsonParser.parseString("[{\"quiz_type\":1,\"quiz_text_cn\":\"登机的意思是\",\"quiz_explaination\":"
                + "\"board: 登机\",\"choices\":[{\"choice_text\":\"go\",\"is_correct\":0},{\"choice_text\":\"board\",\"is_correct\":1}]}]"));
        GrammyVideoActivity screen = GrammyWordSearchTest.openVideo("grammy-chain", topic);

        screen.findViewById(ViewIds.grammy_next_step).performClick();
        Intent words = shadowOf(screen).getNextStartedActivity();
        GrammyWordListActivity list = Robolectric.buildActivity(GrammyWordListActivity.class, words).setup().get();
        RecyclerView rows = list.findViewById(ViewIds.recycler_view);
        // Polls up to 500 rounds until the list holds at least two rows, then lays it out so its
        // row views exist.
        for (int i = 0; i < 500 && rows.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        rows.measure(1000, 4000);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // A key word the dictionary lacks leaves the other words listed.
        TopicInfoRes unknownFirst = words.getParcelableExtra("extra_topic_info");
        unknownFirst.wechatKeyword = "gangway,board";
        GrammyWordListActivity partial = Robolectric.buildActivity(GrammyWordListActivity.class,
                GrammyWordListActivity.createIntent(list, unknownFirst, true)).setup().get();
        RecyclerView partialRows = partial.findViewById(ViewIds.recycler_view);
        for (int i = 0; i < 500 && partialRows.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Even with gangway first, the list still reaches two rows, the same count as with board
        // alone.
        assertEquals(2, partialRows.getAdapter().getItemCount());

        // The second row holds the next_step button that starts the key sentence screen.
        rows.getChildAt(1).findViewById(ViewIds.next_step).performClick();
        Intent keySentence = shadowOf(list).getNextStartedActivity();
        assertEquals(GrammyKeySentenceActivity.class.getName(), keySentence.getComponent().getClassName());

        GrammyKeySentenceActivity sentence = Robolectric.buildActivity(GrammyKeySentenceActivity.class, keySentence).setup().get();
        sentence.findViewById(ViewIds.ll_click).performClick();
        sentence.findViewById(ViewIds.next_step).performClick();
        GrammyFillBlankActivity blanks = Robolectric.buildActivity(GrammyFillBlankActivity.class,
                shadowOf(sentence).getNextStartedActivity()).setup().get();
        // The title, explanation and next step stay hidden until every blank is filled.
        int[] result = {ViewIds.title, ViewIds.explain, ViewIds.next_step};
        for (int id : result) {
            assertEquals(View.GONE, blanks.findViewById(id).getVisibility());
        }
        ViewGroup chips = blanks.findViewById(ViewIds.word_choice);
        List<GrammyChoiceView> blanksInOrder = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            blanksInOrder.add((GrammyChoiceView) chips.getChildAt(i));
        }
        // Chips are tapped in the order of getIndex rather than their order in the layout.
        blanksInOrder.sort(Comparator.comparingInt(GrammyChoiceView::getIndex));
        for (GrammyChoiceView word : blanksInOrder) {
            word.performClick();
        }
        for (int id : result) {
            assertEquals(View.VISIBLE, blanks.findViewById(id).getVisibility());
        }
        // Once the blanks are filled, the explanation shows the topic's key_sentence_cn.
        assertEquals("我们在五号登机口登机", ((TextView) blanks.findViewById(ViewIds.explain)).getText().toString());

        blanks.findViewById(ViewIds.next_step).performClick();
        GrammyChoiceActivity choice = Robolectric.buildActivity(GrammyChoiceActivity.class,
                shadowOf(blanks).getNextStartedActivity()).setup().get();
        // Next step stays hidden until a choice is tapped; tapping choice_2 picks board and
        // reveals both the next step and the correct answer, B.
        assertEquals(View.GONE, choice.findViewById(ViewIds.next_step).getVisibility());
        choice.findViewById(ViewIds.choice_2).performClick();
        assertEquals(View.VISIBLE, choice.findViewById(ViewIds.next_step).getVisibility());
        assertEquals("正确答案：B", ((TextView) choice.findViewById(ViewIds.correct_answer)).getText().toString());
    }
}
