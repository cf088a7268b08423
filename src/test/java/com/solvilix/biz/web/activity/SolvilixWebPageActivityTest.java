package com.solvilix.biz.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.link.ExternalLinkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.WebViewService;
import app.webview.WebViewProvider;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolvilixWebPageActivityTest {

    private WebView openPrivacyPage(String url) throws Exception {
        // What the start does before any web page (NetworkModule, the Flutter host screen), until
        // the Application lands: the user agent and the system web view engine.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        WebViewService.getInstance().setDelegate(new WebViewProvider());
        // As the account screens open the privacy pages.
        Intent intent = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(PrivacyWebViewListener.class)
                .setUrl(url)
                .build();
        activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        BizLayoutDefaultWebViewBinding page = BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0));
        return (WebView) page.webView.getRawWebView();
    }

    private SolvilixWebPageActivity activity;

    @Test
    public void opensTheUrlFromWebPageIntentBuilder() throws Exception {
        String url = Backend.shared().url() + "/privacy/policy";
        WebView webView = openPrivacyPage(url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void nativeUrlLoadedInThePageIsAnsweredByItsListener() throws Exception {
        WebView webView = openPrivacyPage(Backend.shared().url() + "/privacy/policy");
        String partner = "https://partner.example/course";
        ExternalLinkManager links = ExternalLinkManager.getInstance(activity);
        assertTrue(links.shouldOpenExternally(partner));

        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://webview/add_whitelist_host?url=https://partner.example");

        assertTrue(taken);
        assertFalse(links.shouldOpenExternally(partner));
    }

    @Test
    public void thirdPartyLinkLeavesTheAppForTheBrowser() throws Exception {
        WebView webView = openPrivacyPage(Backend.shared().url() + "/privacy/policy");
        String outside = "https://elsewhere.example/page";

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, outside));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(outside, started.getDataString());
    }
}
