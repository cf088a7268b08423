/*
 * Robolectric tests that drive BayFlutterActivity from the Java side, acting as the Dart code
 * would. Most tests open the screen with createIntent and find the FlutterFragment at
 * FlutterViewIds.root. They then call a method channel, or the platform view registry, on that
 * fragment's engine and record the replies in a Result. One test starts from a web page and checks
 * only the intent that its link interception starts. Tests that read or load through the user
 * agent call SolvilixUserAgent.init first, and the shared backend is started once for the whole
 * class.
 */
package com.solvilix.biz.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.device.DeviceUtils;
import app.util2.SharedPrefs;
import backend.Backend;
import com.solvilix.lib.webview.ProgressBayWebView;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class BayFlutterActivityTest {

    /**
     * Runs once before any test; the web page tests build their URLs from Backend.shared().url(),
     * so the backend has to be up first.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /** A Dart caller's result that keeps each answer, an error's code or "notImplemented". */
    private static MethodChannel.Result into(java.util.List<Object> answers) {
        // Each callback appends exactly one entry, in the order the replies arrive. An error
        // therefore shows up as its code, and a missing handler as the string "notImplemented", in
        // the position where a value was expected. List assertions stay aligned with the calls
        // only while each invocation answers once.
        return new MethodChannel.Result() {
            @Override public void success(Object result) { answers.add(result); }
            @Override public void error(String code, String message, Object details) { answers.add(code); }
            @Override public void notImplemented() { answers.add("notImplemented"); }
        };
    }

    @Test
    public void flutterRouteLinkInTheWebPageOpensTheFlutterScreen() throws Exception {
        // What the start does (NetworkModule) before a web page opens; AppCoreModule registers the flutter link listener.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        // Opens the backend's /feedback page with DefaultWebViewListener as its handler; this page
        // hosts the link under test.
        Intent page = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(Backend.shared().url() + "/feedback")
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's first content child is bound to the default web view layout to reach the
        // raw WebView, whose shadow exposes the WebViewClient the page installed.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        // A true return means the client took the flutter link itself instead of loading it, and
        // started the activity checked below.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "sampleapp.native.app://flutter/?tab=words"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BayFlutterActivity.class.getName(), started.getComponent().getClassName());
        // The link has nothing after "flutter/", so the entrance extra is the empty string; the
        // tab query value becomes the first entry of the env value list.
        assertEquals("", started.getStringExtra("KEY_FLUTTER_DART_ENTRANCE"));
        assertEquals("words", started.getStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST").get(0));
    }

    @Test
    public void envChannelAnswersFromTheDevice() {
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "home", null);
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        // The reply is read right after invokeMethod, so this test relies on the handler answering
        // before invokeMethod returns; otherwise answer would still be null.
        AtomicReference<Object> answer = new AtomicReference<>();

        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/env")
                .invokeMethod("isPad", null, new MethodChannel.Result() {
                    @Override public void success(Object result) { answer.set(result); }
                    @Override public void error(String code, String message, Object details) { answer.set(code); }
                    @Override public void notImplemented() { answer.set("notImplemented"); }
                });

        // The expected value comes from DeviceUtils.isTablet on the same activity, so the test
        // holds for whatever screen configuration Robolectric gives.
        assertEquals(DeviceUtils.isTablet(activity), answer.get());
    }

    @Test
    public void envChannelAnswersTheValuesTheScreenWasOpenedWith() {
        // The map passed here is what the env channel later answers from; with no map, as in the
        // other tests, getEnv has nothing to return for "tab".
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "home",
                Collections.singletonMap("tab", "words"));
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        java.util.List<Object> answers = new java.util.ArrayList<>();

        // The key is sent as the bare argument; the reply list must be exactly ["words"], so an
        // error or a second reply would fail the assertion.
        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/env")
                .invokeMethod("getEnv", "tab", into(answers));

        assertEquals(Collections.singletonList("words"), answers);
    }

    @Test
    public void bayWebviewPlatformViewLoadsItsUrl() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "home", null);
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        String url = Backend.shared().url() + "/feedback";

        // Creates the view registered as "bay-webview" with view id 1 and a creation map holding
        // only "url", then finds the ProgressBayWebView inside it by FlutterViewIds.webview.
        ProgressBayWebView page = fragment.getFlutterEngine().getPlatformViews()
                .createView("bay-webview", 1, Collections.singletonMap("url", url))
                .getView().findViewById(FlutterViewIds.webview);

        // The last URL loaded by the raw WebView must equal the "url" creation parameter, so
        // creating the view is enough to load it.
        assertEquals(url, shadowOf((WebView) page.getRawWebView()).getLastLoadedUrl());
    }

    @Test
    public void storageChannelKeepsFlutterValuesInTheAppPreferences() throws Exception {
        Backend.shared();
        // An empty entrance is enough here: only the storage channel is used, and it does not
        // depend on the starting route.
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "", null);
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        MethodChannel storage = new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/storage");
        AtomicReference<Object> answer = new AtomicReference<>();
        MethodChannel.Result into = new MethodChannel.Result() {
            @Override public void success(Object result) { answer.set(result); }
            @Override public void error(String code, String message, Object details) { answer.set(code); }
            @Override public void notImplemented() { answer.set("notImplemented"); }
        };

        // Both calls share one holder, so after getString the holder holds getString's reply,
        // "apple", in place of setString's; a failed setString would still be caught, because
        // getString would then not return the value.
        storage.invokeMethod("setString", Map.of("key", "last_word", "value", "apple"), into);
        storage.invokeMethod("getString", Map.of("key", "last_word"), into);

        assertEquals("apple", answer.get());
        // The same key read through SharedPrefs with the activity as context shows that the
        // channel writes into the app's own preferences, not into a separate Flutter store.
        assertEquals("apple", SharedPrefs.getString(activity, "last_word", null));
    }

    @Test
    public void networkNightModeAndTrackChannelsAnswerDart() {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "home", null);
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        java.util.List<Object> answers = new java.util.ArrayList<>();
        // One list collects the replies of four calls on three channels, in the order they were
        // made.
        MethodChannel.Result into = into(answers);

        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/network")
                .invokeMethod("fetchUserAgent", null, into);
        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/nightmode")
                .invokeMethod("fetchCurrentNightMode", null, into);
        // bindUserId and handleLogout are expected to succeed with null; a notImplemented reply
        // would put the string in their place and fail the list comparison.
        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/track")
                .invokeMethod("bindUserId", Map.of("userId", "42"), into);
        new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/network")
                .invokeMethod("handleLogout", Map.of("statusCode", 403, "msg", "forbidden"), into);

        // The first two expected values are computed from the same helpers the channels are
        // expected to use, so the test does not depend on the device settings Robolectric reports.
        assertEquals(java.util.Arrays.asList(SolvilixUserAgent.getFlutter(),
                com.solvilix.biz.common.utils.NightModeUtils.isNightModeEnabled(), null, null), answers);
    }

    /** A microphone request made while another waits is answered with it, and so is the first. */
    @Test
    public void permissionRequestsMadeWhileOneWaitsAllGetItsAnswer() {
        Intent intent = BayFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), "home", null);
        BayFlutterActivity activity = Robolectric.buildActivity(BayFlutterActivity.class, intent).setup().get();
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager()
                .findFragmentById(FlutterViewIds.root);
        java.util.List<Object> answers = new java.util.ArrayList<>();
        MethodChannel.Result into = into(answers);
        MethodChannel permission = new MethodChannel(fragment.getFlutterEngine().getDartExecutor(), "com.solvilix.app/permission");

        // Both requests are made before any permission result arrives, so the second one comes in
        // while the first is still waiting.
        permission.invokeMethod("requestPermission", 0, into);
        permission.invokeMethod("requestPermission", 0, into);
        // A single grant is delivered, using the request code that the shadow recorded for the
        // last request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        // Both Results receive the same value, 2, from that one onRequestPermissionsResult call,
        // so one system answer resolves every waiting request.
        assertEquals(java.util.Arrays.asList(2, 2), answers);
    }
}
