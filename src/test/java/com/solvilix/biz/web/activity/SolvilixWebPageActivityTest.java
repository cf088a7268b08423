package com.solvilix.biz.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.WebViewService;
import app.webview.WebViewProvider;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolvilixWebPageActivityTest {

    @Test
    public void opensTheUrlFromWebPageIntentBuilder() throws Exception {
        String url = Backend.shared().url() + "/privacy/policy";
        // What the start does before any web page (NetworkModule, the Flutter host screen), until
        // the Application lands: the user agent and the system web view engine.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        WebViewService.getInstance().setDelegate(new WebViewProvider());
        Intent intent = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(PrivacyWebViewListener.class)
                .setUrl(url)
                .build();

        SolvilixWebPageActivity activity =
                Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        BizLayoutDefaultWebViewBinding page = BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0));
        assertEquals(url, shadowOf((WebView) page.webView.getRawWebView()).getLastLoadedUrl());
    }
}
