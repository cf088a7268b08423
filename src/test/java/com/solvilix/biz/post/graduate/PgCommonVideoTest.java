package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.common.CommonVideoActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ResourceIds;
import backend.Backend;

/** Job 4 of issue 10: a course page's video link opens the video page on the course's web page. */
@RunWith(RobolectricTestRunner.class)
public class PgCommonVideoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void videoCourseLinkOpensTheVideoWithItsPage() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        String course = Backend.shared().url() + "tp/course/1";
        assertTrue(UrlHandlers.openUrl(page, "https://web.solvilix.com/tp/video_course?video_id=v1&url="
                + java.net.URLEncoder.encode(course, "UTF-8")));
        CommonVideoActivity screen = SignInTest.open(SignInTest.next(page), CommonVideoActivity.class);
        BayWebView web = screen.findViewById(ResourceIds.common_web_view);
        assertEquals(course, shadowOf((WebView) web.getRawWebView()).getLastLoadedUrl());
    }
}
