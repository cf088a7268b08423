package com.solvilix.biz.exam.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** A CET page's word-search link (WordSearchingListener, a global web listener WelriZaInitializer adds). */
@RunWith(RobolectricTestRunner.class)
public class WordSearchingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void wordSearchLinkOpensTheWordPanelOverThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(Backend.shared().url() + "tp-camp/paper").build()).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        int before = ((ViewGroup) web.getWindow().getDecorView()).getChildCount() + content.getChildCount();

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://cet/word/search/open?word=abandon&source=0"));
        ShadowLooper.idleMainLooper();
        int after = ((ViewGroup) web.getWindow().getDecorView()).getChildCount() + content.getChildCount();
        assertTrue("the word panel is shown over the page", after > before);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://cet/word/search/close"));
    }
}
