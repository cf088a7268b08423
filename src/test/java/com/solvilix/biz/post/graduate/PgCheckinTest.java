package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.checkin.checkin.CheckinActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ResourceIds;
import backend.Backend;

/** Job 3 of issue 10: a camp page marked for the check-in view opens the check-in screen on it. */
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
}
