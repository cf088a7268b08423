package com.solvilix.biz.reading.bilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.school.R;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.NewsEndpoints;
import sentence.SentenceSpan;
import translate.SelectionCallback;
import translate.SmartTranslateData;

/**
 * Job 8 (smart translate; its reader, the book article view, is not built yet): a long press
 * selects a sentence in the laid-out text, and the popup shows that sentence's translation from
 * the reading API.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTranslateWidgetTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsEndpoints.class).addSentence("s-cat", "The cat sat on the mat.", "猫坐在垫子上。");
    }

    @Test
    public void translatesTheSelectedSentence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "translate-1");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ParagraphView paragraph = new ParagraphView(activity);
        String sentence = "The cat sat on the mat.";
        SpannableString text = new SpannableString(sentence);
        text.setSpan(new SentenceSpan("s-cat", sentence, 0, sentence.length()), 0, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        paragraph.setSource(text);
        root.addView(paragraph);
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        long now = SystemClock.uptimeMillis();
        paragraph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Selection selection = paragraph.getSelection();
        assertNotNull(selection);

        List<SentenceTranslation> translations = new ArrayList<>();
        SmartTranslateWidget widget = new SmartTranslateWidget(activity, false);
        widget.attachTo(root);
        widget.setListener(new SelectionCallback() {
            @Override
            public Selection getSelection() {
                return paragraph.getSelection();
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onTranslation(SentenceTranslation translation, String sourceContent) {
                translations.add(translation);
            }
        });
        SmartTranslateData data = new SmartTranslateData();
        data.content = sentence;
        widget.showFor(data);
        TextView shown = root.findViewById(R.id.tv_translate);
        for (int i = 0; i < 300 && translations.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("猫坐在垫子上。", shown.getText().toString());
        assertEquals(List.of("s-cat"), translations.get(0).sentenceIds);
        PersistentCookieStore.getIntance(app).removeAll();
    }
}
