/*
 * Checks under Robolectric that following the oiwxmp link on a device without WeChat shows a toast
 * asking to install it, and no alert dialog. The shared backend is started once before the tests,
 * and the page and link-following come from WritingTrainingTest's helpers.
 */
package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A page's mini-program link reaches MiniProgramLinkHandler (not the leave-app dialog). */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramLinkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void miniProgramLinkWithoutWechatAsksToInstallIt() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page,
                "https://www.learning-app.example/web/oiwxmp?open_id=gh_1&open_type=0&path=pages%2Findex&bind_wechat=false"));
        // Runs the tasks queued on the main looper, so that work the link handling posted has
        // finished before the dialog and toast checks.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
