/*
 * Robolectric tests of the reader's translate popup and the bubble view it uses. The backend
 * set-up registers one sentence with its translation and a one-chapter book holding it. The first
 * test signs in, follows a reader link from a web page, and starts the reader with the intent the
 * link produced. It then polls for the paragraph, lays the window out, presses on it and polls
 * until tv_translate shows the translation. The bubble tests draw a 200x100 BubbleLayout onto a
 * recording Canvas and inspect the captured outline. The last test checks that an uncancelable
 * EasyDialog ignores the back key.
 */
package com.solvilix.biz.reading.bilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.biz.reading.cview.EasyDialog;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.school.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.NewsEndpoints;
import backend.ReaderBookEndpoints;

/**
 * Smart translate: in the book reader a long press on a sentence shows the popup with that
 * sentence's translation from the reading API.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTranslateWidgetTest {

    /**
     * Used by both the backend set-up and the paragraph search, so the reader's text and the
     * translation lookup refer to the same string.
     */
    private static final String SENTENCE = "The cat sat on the mat.";

    @BeforeClass
    public static void startBackend() throws Exception {
        // "s-cat" ties the translation to this sentence on the backend.
        Backend.shared().part(NewsEndpoints.class).addSentence("s-cat", SENTENCE, "猫坐在垫子上。");
        ReaderBookEndpoints books = Backend.shared().part(ReaderBookEndpoints.class);
        // The book lists one article id, "cat1", which the next line fills with the sentence.
        books.addBook("bk-cat", "The Cat", Arrays.asList("cat1"), 1);
        books.addArticle("cat1", "Chapter Cat", Arrays.asList(SENTENCE));
    }

    @Test
    public void translatesTheLongPressedSentence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in for the reader's API calls; the cookies are cleared at the end of the test.
        PaymentTestSession.signIn(app, "translate-1");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://read-sdk/book/review?book_id=bk-cat&article_id=cat1"));
        // SignInTest.next(page) supplies the intent the page started when it followed the link.
        BookReadingActivity reader = Robolectric.buildActivity(BookReadingActivity.class, SignInTest.next(page)).setup().get();
        View root = reader.getWindow().getDecorView();
        // Up to 300 rounds of idling plus a 10 ms sleep, about three seconds, give the reader time
        // to load and post the paragraph.
        for (int i = 0; i < 300 && paragraph(root) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ParagraphView paragraph = paragraph(root);
        assertNotNull(paragraph);
        // An explicit 480x800 measure and layout give the paragraph a real size, so the touch at
        // (5, 5) falls on its text.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP, so idling the main looper for a second leaves the
        // press held the whole time.
        paragraph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView shown = root.findViewById(R.id.tv_translate);
        // The view is looked up again on each round because the popup can be added after the first
        // lookup; contentEquals compares the CharSequence directly.
        for (int i = 0; i < 300 && (shown == null || !"猫坐在垫子上。".contentEquals(shown.getText())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            shown = root.findViewById(R.id.tv_translate);
        }
        assertEquals("猫坐在垫子上。", shown.getText().toString());
        // Clearing the cookie store keeps this sign-in from carrying over to other tests.
        PersistentCookieStore.getIntance(app).removeAll();
    }

    /** The bubble's arrow, once turned to the top, is drawn up into the top padding. */
    @Test
    public void bubbleArrowTurnsToTheNewSide() {
        BubbleLayout bubble = bubble();
        bubble.setTriangleDirection(2);
        // Laying out again after the direction change rebuilds the geometry that draw() uses.
        layout(bubble);
        RectF bounds = new RectF();
        // computeBounds with exact set to true measures the curve itself rather than its control
        // points.
        outline(bubble).computeBounds(bounds, true);
        assertEquals(0f, bounds.top, 0f);
    }

    /** An offset from the centre, set twice, puts the arrow's tip at centre plus offset. */
    @Test
    public void bubbleArrowOffsetCountsFromTheCentre() {
        BubbleLayout bubble = bubble();
        // Called twice with the same value: the expected tip at 120 (centre 100 plus 20) holds
        // only if the second call does not add to the first.
        bubble.setArrowOffset(20, true);
        bubble.setArrowOffset(20, true);
        // approximate returns triples of (fraction, x, y), which is why the loop steps by 3 and
        // reads x at i+1 and y at i+2.
        float[] points = outline(bubble).approximate(0.5f);
        float tipX = 0, tipY = 0;
        for (int i = 0; i < points.length; i += 3) {
            // Keeps the lowest point, the bottom arrow's tip; the strict comparison keeps the
            // first of any points with equal y.
            if (points[i + 2] > tipY) {
                tipX = points[i + 1];
                tipY = points[i + 2];
            }
        }
        assertEquals(120f, tipX, 0f);
    }

    /** A dialog built with setCancelable(false) stays open on the back key. */
    @Test
    public void uncancelableDialogStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EasyDialog dialog = new EasyDialog.Builder(activity)
                .setContentView(R.layout.biz_listen_learning_layout_dialog_confirm)
                .setCancelable(false)
                .show();
        // The back press goes to the latest dialog Robolectric recorded, which is the one just
        // shown.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** A 200x100 bubble with 10px padding and its arrow at the bottom, laid out. */
    private static BubbleLayout bubble() {
        // Built with no attribute set, so the view uses its defaults apart from the padding set
        // next.
        BubbleLayout bubble = new BubbleLayout(RuntimeEnvironment.getApplication(), null);
        bubble.setPadding(10, 10, 10, 10);
        // Laid out before returning, so draw() in outline() works on a sized view.
        layout(bubble);
        return bubble;
    }

    private static void layout(View view) {
        // EXACTLY specs force 200x100 whatever the content asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }

    /** The outline that the bubble draws. */
    private static Path outline(BubbleLayout bubble) {
        // A one-element array lets the anonymous Canvas hand the path back. Copying it keeps the
        // result fixed if the view later changes its own path. The last drawPath call wins, and
        // the result stays null if none is made.
        Path[] drawn = new Path[1];
        bubble.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn[0] = new Path(path);
            }
        });
        return drawn[0];
    }

    private static ParagraphView paragraph(View view) {
        // Depth-first search that returns the first ParagraphView whose text contains SENTENCE, or
        // null when the tree holds none.
        if (view instanceof ParagraphView && ((ParagraphView) view).getText().toString().contains(SENTENCE)) {
            return (ParagraphView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ParagraphView found = paragraph(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
