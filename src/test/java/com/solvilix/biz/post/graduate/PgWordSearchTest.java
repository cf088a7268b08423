/*
 * Checks that a web page's word-search open and close links and a memory-direction link are all
 * taken by listeners, with follow returning true for each. It then stores a direction for point g1
 * in plan p1 and waits for the memory panel's text to show it.
 */
package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Any web page's word-search and memory links go to the listeners the start adds. */
@RunWith(RobolectricTestRunner.class)
public class PgWordSearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void wordSearchAndMemoryLinksAreTakenByThePostgraduateListeners() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The sentence is URL-encoded, so %20 is its space.
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/word/search/open"
                + "?word_content=arrive&resource_id=r1&resource_type=1&sentence=We%20arrive.&type=word"));
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/word/search/close"));
        // Point g1 and plan p1 match the knowlege_point_id and plan_id of the link below, so the
        // panel asks for this direction.
        Backend.shared().part(backend.WordEndpoints.class).putMemoryDirection("g1", "p1", "Start from the big picture.");
        assertTrue(WritingTrainingTest.follow(page,
                "https://web.sample.example/memory/politics/learning/big-bay-direction?plan_id=p1&knowlege_point_id=g1"));
        // The memory link's panel over the page (MemoryDialog) shows the point's direction from the server.
        android.widget.TextView direction = page.findViewById(app.resources.ResourceIds.memory_content_dialog);
        // The text is filled after the server replies, so await polls until it is non-empty.
        assertEquals("Start from the big picture.", com.solvilix.biz.account.user.SignInTest.await(
                () -> direction.getText().length() > 0 ? direction.getText().toString() : null));
    }
}
