/*
 * Opens SolvilixWebPageActivity under Robolectric from an intent built by WebPageIntentBuilder and
 * checks how its web view behaves. The first test checks which URL was loaded. The others hand
 * native-scheme URLs straight to the view's WebViewClient and check how the activity reacts: it
 * finishes, starts a privacy page, or starts a browser view. openPage builds the activity, keeps
 * it in the shared field and returns the WebView taken from the layout binding, so every test must
 * call it before any assertion on the activity.
 */
package com.solvilix.biz.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.BaseWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import privacypolicy.PrivacyManager;

@RunWith(RobolectricTestRunner.class)
public class SolvilixWebPageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The returned instance is dropped; only the call matters, and it runs once before any
        // test builds an activity that reads the backend URL.
        backend.Backend.shared();
    }

    private WebView openPage(Class<? extends BaseWebViewListener> handler, String url) throws Exception {
        // What the start does before any web page (NetworkModule, the Flutter host screen), until
        // the Application lands: the user agent and the system web view engine.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        // The intent carries both the listener class that will answer the page and the URL to
        // open.
        Intent intent = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(handler)
                .setUrl(url)
                .build();
        // setup() drives the activity through create, start and resume, so the URL has already
        // been passed to the web view when this returns.
        activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the inflated page layout being the first child of the content frame; any other
        // view placed first would break the binding.
        BizLayoutDefaultWebViewBinding page = BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0));
        // Cast to the platform WebView so shadowOf returns the web view shadow used by the
        // assertions.
        return (WebView) page.webView.getRawWebView();
    }

    /**
     * Set anew by each openPage call and read afterwards for finishing and started-activity
     * checks.
     */
    private SolvilixWebPageActivity activity;

    @Test
    public void opensTheUrlFromWebPageIntentBuilder() throws Exception {
        String url = Backend.shared().url() + "/privacy/policy";
        // As the account screens open the privacy pages.
        WebView webView = openPage(PrivacyWebViewListener.class, url);
        // The shadow records the last loadUrl argument, so equality shows the builder's URL
        // reached the view unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void nativeUrlLoadedInThePageIsAnsweredByItsListener() throws Exception {
        // As the feedback page and most screens open a page: the default listener and its globals.
        WebView webView = openPage(DefaultWebViewListener.class, Backend.shared().url() + "/feedback");

        // A true result means the listener handled the URL itself rather than letting the view
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://webview/quit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childPolicyLinkOpensTheChildPolicy() throws Exception {
        WebView webView = openPage(DefaultWebViewListener.class, Backend.shared().url() + "/feedback");

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://policy/privacy_kid"));

        // getNextStartedActivity takes the intent the activity started, and its "url" extra must
        // be the child policy address from PrivacyManager.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyManager.getChildPrivacyUrl(), started.getStringExtra("url"));
    }

    @Test
    public void browserBridgeLeavesTheApp() throws Exception {
        WebView webView = openPage(DefaultWebViewListener.class, Backend.shared().url() + "/feedback");
        String outside = "https://elsewhere.example/page";

        // The outside address travels URI-encoded in the url query parameter, so the bridge must
        // decode it to match the data string checked below.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://browser/open?url=" + Uri.encode(outside)));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(outside, started.getDataString());
    }
}
