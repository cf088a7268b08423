/*
 * Follows a writing home link with task, plan and train ids, which must open the single-task web
 * screen on the camp writing process page with the same three ids. It then calls closeWebview on
 * the page's bayViewObj JavaScript object and expects the screen to finish.
 */
package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivitySingleTaskWebBinding;
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The writing home link opens the single-task page, whose JS object closes it. */
@RunWith(RobolectricTestRunner.class)
public class SingleTaskWebTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void writingHomeLinkOpensTheSingleTaskPageThatItsScriptCanClose() throws Exception {
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://postgraduate/writing/home?task_id=k3&plan_id=p3&train_id=t3"));
        SingleTaskWebActivity screen = SignInTest.open(SignInTest.next(page), SingleTaskWebActivity.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The binding is bound to the content's first child to reach the screen's web view and its
        // underlying WebView.
        WebView webView = (WebView) BizPostGraduateActivitySingleTaskWebBinding.bind(content.getChildAt(0))
                .singleTaskWebView.getRawWebView();
        // The loaded URL must keep all three ids from the link, in the same order.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/postgraduate/camp/writing/process/?task_id=k3&plan_id=p3&train_id=t3"));

        Object bridge = shadowOf(webView).getJavascriptInterface("bayViewObj");
        // The bridge's class is not known here, so closeWebview is found and called by reflection,
        // just as page script would call it.
        bridge.getClass().getMethod("closeWebview").invoke(bridge);
        assertTrue(screen.isFinishing());
    }
}
