package com.solvilix.biz.checkin;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.checkin.share.CheckinShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.resource2.ResourceIds;
import backend.Backend;

/**
 * Issue 11, job 2: the share screen shows the checked-in page's snapshot. The checked-in page's share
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
        CheckinShareActivity share = SignInTest.open(CheckinShareActivity.createIntent(app, snapshot.getAbsolutePath()),
                CheckinShareActivity.class);
        ImageView image = SignInTest.await(() -> {
            ImageView view = share.findViewById(ResourceIds.biz_checkin_share_iv_snapshot);
            return view != null && view.getDrawable() != null ? view : null;
        });
        assertNotNull(image);
    }
}
