/*
 * Holds the shared helpers for the reading-screen tests and one end-to-end path through those
 * screens. await polls a condition while draining the main looper, next waits for the activity an
 * earlier screen started and builds it, and json parses seeded rows. The test seeds a textbook
 * with one article and sentence, opens the book, goes from the article list to the reader, and
 * records a synthetic tone through a shadowed microphone. It then follows the finish button to the
 * score and report screens, checking that the backend stored a score of 100.
 */
package com.solvilix.school.fenneyes;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.school.R;
import com.solvilix.school.fenneyes.ui.textbook.TextBookActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.SchoolEndpoints;

/** A textbook's article is read, read aloud and scored (nothing in the app opens the book yet). */
@RunWith(RobolectricTestRunner.class)
public class TextBookReadingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, so it gives up
     * after about ten seconds without failing; callers assert afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The started intent is kept in a one-element array because the lambda can only capture
     * effectively final locals. If no activity starts within the wait, started[0] stays null and
     * the class check throws a NullPointerException.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Throws if the text is not valid JSON or its top level is not an object.
     */
    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void readsAnArticleThenReadsItAloudAndSeesTheScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        SchoolEndpoints school = backend.part(SchoolEndpoints.class);
        school.add("books", json("{\"id\":7,\"name\":\"Starter\",\"book_type\":1}"));
        school.add("articles", json("{\"id\":70,\"book_id\":7,\"title\":\"My Cat\"}"));
        school.add("sentences", json("{\"id\":700,\"article_id\":70,\"content\":\"I like my cat\",\"trans\":\"我喜欢我的猫\",\"audio_urls\":[\"" + backend.url() + "a.mp3\"]}"));
        PaymentTestSession.signIn(app, "textbook-reader");

        TextBookActivity book = Robolectric.buildActivity(TextBookActivity.class,
                TextBookActivity.Companion.createIntent(app, 7, 1)).setup().get();
        RecyclerView articles = book.findViewById(R.id.rv_articles);
        await(() -> articles.getChildCount() == 1);
        articles.getChildAt(0).performClick();

        Activity read = next(book, com.solvilix.school.fenneyes.ui.read.text.TextReadActivity.class);
        RecyclerView sentences = read.findViewById(R.id.rv_sentences);
        // The reader shows two rows for the one seeded sentence: the sentence text is at index 1,
        // and the read-aloud button is taken from row 0.
        await(() -> sentences.getChildCount() == 2);
        assertEquals("I like my cat", ((TextView) sentences.getChildAt(1).findViewById(R.id.tv_sentence_text)).getText().toString());
        sentences.getChildAt(0).findViewById(R.id.btn_read_action).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The learner reads the sentence aloud (a tone at the microphone, in real time).
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission grant and this audio source are both set before next builds the recording
        // screen, so the recorder finds them in place.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples low byte first; the i + 1 bound keeps each pair inside the
                // requested range, leaving an odd trailing byte unwritten although size is still
                // returned.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short s = (short) (8000 * Math.sin(i / 20.0));
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                try {
                    // Sleeping size/32 ms paces the samples, so for example 3200 bytes take 100
                    // ms, and the two-second wait below yields about two seconds of tone.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Activity record = next(read, com.solvilix.school.fenneyes.ui.record.RecordActivity.class);
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) record.findViewById(R.id.view_pager)).getChildAt(0);
        await(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).findViewById(R.id.btn_record).performClick();
        // Recording has started once the button's label changes to the stop text.
        await(() -> "停止".contentEquals(((TextView) pages.getChildAt(0).findViewById(R.id.btn_record)).getText()));
        Thread.sleep(2000);
        pages.getChildAt(0).findViewById(R.id.btn_record).performClick();
        View finish = record.findViewById(R.id.btn_finish);
        await(() -> finish.getVisibility() == View.VISIBLE);
        // The score is read from the backend's saved row for this user and article 70, so this
        // checks what the app uploaded, before the finish tap.
        JsonObject scored = school.userSentencesOf("textbook-reader", 70).get(0);
        assertEquals(100.0, scored.get("score").getAsDouble(), 0.0);
        finish.performClick();

        Activity score = next(record, com.solvilix.school.fenneyes.ui.score.ScoreActivity.class);
        await(() -> ((TextView) score.findViewById(R.id.tv_score_grade)).getText().length() > 0);
        assertEquals("perfect", ((TextView) score.findViewById(R.id.tv_score_grade)).getText().toString());
        score.findViewById(R.id.btn_view_report).performClick();
        Activity report = next(score, com.solvilix.school.fenneyes.ui.report.StudyReportActivity.class);
        await(() -> ((TextView) report.findViewById(R.id.tv_total_score)).getText().length() > 0);
        assertEquals("100", ((TextView) report.findViewById(R.id.tv_total_score)).getText().toString());
    }
}
