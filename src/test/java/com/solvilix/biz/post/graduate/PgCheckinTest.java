package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.checkin.checkin.CheckinActivity;
import com.solvilix.biz.post.graduate.checkin.share.CheckinShareActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.resid.ResourceIds;
import backend.Backend;

/** A camp page marked for the check-in view opens the check-in screen on it. */
@RunWith(RobolectricTestRunner.class)
public class PgCheckinTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void campCheckinPageOpensInTheCheckinScreen() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(UrlHandlers.openUrl(page, "https://www.edu.example/postgraduate/camp/checkin?plan_id=p5&bay_is_pgwv=true"));
        CheckinActivity screen = SignInTest.open(SignInTest.next(page), CheckinActivity.class);
        BayWebView checkin = screen.findViewById(ResourceIds.check_in_web_view);
        // The screen loads the page with the flag off, so the page is not handed to it again.
        assertEquals("https://www.edu.example/postgraduate/camp/checkin?plan_id=p5&bay_is_pgwv=false",
                shadowOf((WebView) checkin.getRawWebView()).getLastLoadedUrl());
        // The page's quit link closes the screen.
        assertTrue(shadowOf((WebView) checkin.getRawWebView()).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) checkin.getRawWebView(), "solvilix.native.app://webview/quit"));
        assertTrue(screen.isFinishing());
    }

    /**
     * The check-in poster screen opens with its white toolbar, on the snapshot that the
     * check-in page's share link saves (that link can't snapshot here: the web view has no content height).
     */
    @Test
    public void checkinPosterOpensWithItsToolbar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File snapshot = new File(app.getCacheDir(), "pg-checkin-snapshot.png");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CheckinShareActivity poster = SignInTest.open(CheckinShareActivity.Companion.createIntent(app, "p5", "1",
                snapshot.getAbsolutePath(), "", "", ""), CheckinShareActivity.class);
        Toolbar toolbar = poster.findViewById(ResourceIds.toolbar_white);
        assertEquals("分享成就", toolbar.getTitle().toString());
    }
}
