package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ResourceIds;
import backend.Backend;

/** Job 5 of issue 10: a course page's cache link opens the offline courses of its business. */
@RunWith(RobolectricTestRunner.class)
public class PgDownloadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void videoCacheLinkOpensTheOfflineCourses() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(UrlHandlers.openUrl(page, "https://web.solvilix.com/tp/video_course/cache?code=2"));
        CommonDownloadActivity screen = SignInTest.open(SignInTest.next(page), CommonDownloadActivity.class);
        assertEquals("离线课程", screen.getTitle().toString());
        // Nothing downloaded yet for this user and business: the list shows its empty label.
        TextView empty = SignInTest.await(() -> screen.findViewById(ResourceIds.widget_download_tv_empty_label));
        assertEquals("当前还未下载任何课程", empty.getText().toString());
    }
}
