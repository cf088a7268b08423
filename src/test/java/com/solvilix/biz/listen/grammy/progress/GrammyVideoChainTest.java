package com.solvilix.biz.listen.grammy.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.biz.listen.grammy.GrammyWordSearchTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.GrammyEndpoints;
import backend.GrammyVideoEndpoints;
import app.res.ViewIds;

/** Issue 5, job 7: the video step's next step lists the topic's key words, whose next step opens its key sentences. */
@RunWith(RobolectricTestRunner.class)
public class GrammyVideoChainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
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
        topic.addProperty("title", "At the gate");
        topic.addProperty("wechat_keyword", "board");
        topic.addProperty("subtitle", video.putFile("ws.srt",
                "1\n00:00:01,000 --> 00:00:03,000\nGate five.\n五号登机口。\n".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        GrammyVideoActivity screen = GrammyWordSearchTest.openVideo("grammy-chain", topic);

        screen.findViewById(ViewIds.grammy_next_step).performClick();
        Intent words = shadowOf(screen).getNextStartedActivity();
        GrammyWordListActivity list = Robolectric.buildActivity(GrammyWordListActivity.class, words).setup().get();
        RecyclerView rows = list.findViewById(ViewIds.recycler_view);
        for (int i = 0; i < 500 && rows.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        rows.measure(1000, 4000);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(2, rows.getAdapter().getItemCount());

        rows.getChildAt(1).findViewById(ViewIds.next_step).performClick();
        assertEquals(GrammyKeySentenceActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
