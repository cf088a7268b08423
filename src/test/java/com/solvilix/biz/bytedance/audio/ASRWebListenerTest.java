package com.solvilix.biz.bytedance.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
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

@RunWith(RobolectricTestRunner.class)
public class ASRWebListenerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void asrStartOnTheWebPageReportsTheUnavailableEngineToThePage() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        // SchoolWebService registers the speech listeners at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent page = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(Backend.shared().url() + "/feedback")
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://speech/bytedance/asr/start?app={\"app_id\":\"a1\",\"token\":\"t1\"}"
                        + "&oss={\"media_key\":\"asr\",\"audio_type\":\"wav\"}&config={}"));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().contains("window.speechASR.onRecordFailed("));
    }

    @Test
    public void ttsGenerateOnTheWebPageReportsTheUnavailableEngineToThePage() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(RuntimeEnvironment.getApplication()).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "/feedback").build()).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://speech/bytedance/tts/generate?app={\"app_id\":\"a1\",\"token\":\"t1\",\"cluster\":\"c1\"}"
                        + "&oss={\"media_key\":\"tts\",\"audio_type\":\"mp3\"}&config={\"text\":\"hello\"}"));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().contains("window.speechTTS.onGenerateFailed("));
    }
}
