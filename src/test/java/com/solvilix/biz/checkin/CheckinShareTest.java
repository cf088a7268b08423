package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.checkin.share.CheckinShareActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import app.resource2.ResourceIds;
import backend.Backend;
import checkin3.CheckinApiService;

/**
 * The share screen shows the checked-in page's snapshot, and its link card the day's share content. The checked-in page's share
 * link (CheckinWebFragment.captureShare) cannot snapshot under Robolectric (its web view has no
 * content height), so the screen is opened with the intent that link builds, on a saved snapshot.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void theShareScreenShowsTheSnapshotOfTheCheckedInPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File snapshot = new File(app.getCacheDir(), "checkin-snapshot.png");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A checked-in user: the link card shows the day's share content beside the app's corner icon.
        PaymentTestSession.signIn(app, "checkin-sharer");
        CheckinApiService.getInstance(app).checkIn(app).toBlocking().single();
        CheckinShareActivity share = SignInTest.open(CheckinShareActivity.createIntent(app, snapshot.getAbsolutePath()),
                CheckinShareActivity.class);
        ImageView image = SignInTest.await(() -> {
            ImageView view = share.findViewById(ResourceIds.biz_checkin_share_iv_snapshot);
            return view != null && view.getDrawable() != null ? view : null;
        });
        assertNotNull(image);
        TextView summary = SignInTest.await(() -> {
            TextView view = share.findViewById(ResourceIds.biz_checkin_share_tv_link_summary);
            return view != null && view.getText().length() > 0 ? view : null;
        });
        assertEquals("#" + LocalDate.now() + "# ", summary.getText().toString());
        assertNotNull(((ImageView) share.findViewById(ResourceIds.biz_checkin_share_iv_link_icon)).getDrawable());
    }
}
