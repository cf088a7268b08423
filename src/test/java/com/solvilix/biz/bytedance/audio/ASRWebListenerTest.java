/*
 * Drives the speech bridge of a web page through its native links. The first test signs in, grants
 * the microphone permission and feeds the shadow recorder a tone. It then sends the start link,
 * waits for onRecordStart, sends the finish link and waits for onUploadSucceed. Finally it
 * downloads the uploaded file and checks that it is a WAV longer than 100 ms. The second test
 * sends a text-to-speech generate link and expects the page to be told that generation failed.
 * Results reach the test only as the WebView's last evaluated javascript, which is read through
 * js.
 */
package com.solvilix.biz.bytedance.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.news.article.read.ReadAloudTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ASRWebListenerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /**
     * Runs after each test: it clears the recorder's source and empties the persistent cookie
     * store, because that store is kept across Robolectric's per-test applications.
     */
    @After
    public void signOut() {
        ShadowAudioRecord.clearSource();
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void asrOnTheWebPageRecordsTheSpeechSavesItAsWavAndUploadsIt() throws Exception {
        // Sets up the user agent before any page or request is built.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "asr-1");
        // SchoolWebService registers the speech listeners at start; the microphone hears a tone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(ReadAloudTest.TONE);
        Intent page = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(Backend.shared().url() + "/feedback")
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        // The start link carries app credentials, an upload target of type wav, and an empty
        // config as raw JSON in the query.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://speech/bytedance/asr/start?app={\"app_id\":\"a1\",\"token\":\"t1\"}"
                        + "&oss={\"media_key\":\"asr\",\"audio_type\":\"wav\"}&config={}"));
        // SignInTest.await yields the supplier's first non-null value, so here it waits until the
        // page has been told that recording started.
        assertNotNull(SignInTest.await(() -> js(webView).contains("onRecordStart()") ? true : null));
        // Half a second of real time lets the recorder capture enough of the tone to pass the
        // length check below.
        Thread.sleep(500);
        // The page's finish ends the speech: the recording is saved as WAV and uploaded, and the page gets its URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://speech/bytedance/asr/finish"));
        // Holds the full javascript once it contains the upload callback.
        String done = SignInTest.await(() -> js(webView).contains("onUploadSucceed(") ? js(webView) : null);
        // The last javascript is the failure message, so a timeout shows what the page received
        // instead.
        assertNotNull(js(webView), done);
        // 17 is the length of "onUploadSucceed('", so the substring is the URL between that quote
        // and the closing "')".
        String url = done.substring(done.indexOf("onUploadSucceed('") + 17, done.lastIndexOf("')"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] wav = in.readAllBytes();
            assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
            // 44 is the WAV header size. Read as 24000 two-byte samples per second, 24000 * 2 / 10
            // = 4800 bytes is 100 ms.
            assertTrue(wav.length > 44 + 24000 * 2 / 10); // more than 100 ms of speech
        }
    }

    /**
     * String.valueOf turns a null result into "null", so contains can be called before any
     * javascript has run.
     */
    private static String js(WebView webView) {
        return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void ttsGenerateOnTheWebPageReportsTheUnavailableEngineToThePage() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        // No sign-in and no microphone setup are needed, since only the failure report is checked.
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(RuntimeEnvironment.getApplication()).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "/feedback").build()).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://speech/bytedance/tts/generate?app={\"app_id\":\"a1\",\"token\":\"t1\",\"cluster\":\"c1\"}"
                        + "&oss={\"media_key\":\"tts\",\"audio_type\":\"mp3\"}&config={\"text\":\"hello\"}"));
        // One idle is enough to run the posted generate attempt and its report to the page.
        ShadowLooper.idleMainLooper();

        // The evaluated javascript doubles as the failure message.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().contains("window.speechTTS.onGenerateFailed("));
    }
}
