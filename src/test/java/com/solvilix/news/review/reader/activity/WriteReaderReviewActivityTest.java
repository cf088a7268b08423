package com.solvilix.news.review.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.school.R;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import backend.Backend;

/** Job 5 (write a reader review; nothing built opens the screen yet): the review is sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class WriteReaderReviewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void sendsTheReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "reviewer-1");

        Intent intent = WriteReaderReviewActivity.createIntent(app,
                new WriteReaderReviewActivity.ReviewArgs("a1", null, false));
        WriteReaderReviewActivity screen = Robolectric.buildActivity(WriteReaderReviewActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.write_review_record_input)).setText("A fine story.");
        screen.findViewById(R.id.tv_send).performClick();
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals(1, ReadV3ApiService.getInstance().fetchArticleReviews("a1", 1).toBlocking().first().total);
        PersistentCookieStore.getIntance(app).removeAll();
    }
}
