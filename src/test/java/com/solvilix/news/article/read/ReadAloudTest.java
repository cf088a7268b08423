package com.solvilix.news.article.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.article.read.record.ReadRecordActivity;
import com.solvilix.news.article.read.select.ReadSelectActivity;
import com.solvilix.school.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.NewsArticleEndpoints;

/**
 * Read aloud: the select screen (nothing in the app opens it, so it is started with
 * its own createIntent) lists the article's paragraphs; a reader without membership may read the
 * first one. Its record screen records the sentence from the microphone (Robolectric's AudioRecord,
 * fed a tone at a real-time pace), uploads the recording and saves it at the server; submitting
 * opens the result with the server's count, and back from the result goes to the news reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("ra1", "Spring Wind", "春风", Arrays.asList(
                new String[]{"The wind is warm today.", "今天的风很暖。"},
                new String[]{"Birds sing in the trees. The sun is out.", "鸟儿在树上歌唱。太阳出来了。"}));
    }

    /** A microphone that hears a tone, at a real-time pace. */
    public static final ShadowAudioRecord.AudioRecordSource TONE = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            try {
                Thread.sleep(sizeInBytes / 32); // 16 kHz, 16 bit: 32 bytes a millisecond
            } catch (InterruptedException e) {
                return 0;
            }
            for (int i = 0; i < sizeInBytes; i++) {
                audioData[offsetInBytes + i] = (byte) (i % 64 < 32 ? 40 : -40);
            }
            return sizeInBytes;
        }
    };

    @After
    public void signOut() {
        ShadowAudioRecord.clearSource();
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void readingTheFirstParagraphAloudEndsInItsResult() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "read-aloud-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(TONE);

        ReadSelectActivity select = Robolectric.buildActivity(ReadSelectActivity.class,
                ReadSelectActivity.createIntent(RuntimeEnvironment.getApplication(), "ra1", false)).setup().get();
        TextView action = select.findViewById(R.id.tv_read_action);
        assertNotNull(SignInTest.await(() -> text(select.findViewById(R.id.rv_content)).contains("The wind is warm today.")
                && action.getText().toString().contains("1 段") ? true : null));
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_membership_mask).getVisibility());

        Intent recordIntent = SignInTest.await(() -> {
            select.findViewById(R.id.ll_read_select_btn).performClick();
            return shadowOf(select).getNextStartedActivity();
        });
        assertEquals(ReadRecordActivity.class.getName(), recordIntent.getComponent().getClassName());

        ReadRecordActivity record = Robolectric.buildActivity(ReadRecordActivity.class, recordIntent).setup().get();
        RecyclerView rows = record.findViewById(R.id.rv_content);
        assertTrue(text(rows).contains("The wind is warm today."));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_record_sentence).performClick();
        // The recording ends by itself (the sentence's time), is uploaded and saved; then submit shows.
        assertNotNull(SignInTest.await(() -> text(rows).contains("提交") ? true : null));
        TextView submit = rows.findViewById(R.id.tv_read_record_submit);
        submit.performClick();
        Intent resultIntent = SignInTest.next(record);
        assertEquals(ReadResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        ReadResultActivity result = Robolectric.buildActivity(ReadResultActivity.class, resultIntent).setup().get();
        String shown = text(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Spring Wind"));
        assertTrue(shown, shown.contains("1 句"));

        // Back brings the article's reader to the front (started here as the screen is the task's root,
        // the app's home is started too).
        result.onBackPressed();
        List<String> opened = new ArrayList<>();
        for (Intent i; (i = shadowOf(result).getNextStartedActivity()) != null; ) {
            opened.add(String.valueOf(i.getComponent()) + " " + i.getStringExtra("article_web_id"));
        }
        assertTrue(opened.toString(), opened.contains(new android.content.ComponentName(result,
                NewsArticleWebActivity.class) + " ra1"));
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
