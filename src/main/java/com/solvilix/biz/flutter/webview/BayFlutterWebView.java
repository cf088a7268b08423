/*
 * Wraps a BayWebViewContainer as a Flutter PlatformView and keeps the container in step with the
 * host activity. The constructor inflates the layout and builds the container around its
 * ProgressBayWebView, with a FlutterDefaultWebViewListener that points back at this view. It then
 * dispatches create, opens a per-view method channel, subscribes to the Flutter lifecycle and
 * activity callbacks, and finally loads the start URL. Lifecycle, result, intent and state
 * callbacks are forwarded to the container's dispatch methods. Flutter drives navigation and
 * JavaScript through the channel, the send methods push events the other way, and dispose removes
 * the registrations.
 */
package com.solvilix.biz.flutter.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.solvilix.biz.flutter.FlutterLayouts;
import com.solvilix.biz.flutter.FlutterViewIds;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.webview.ProgressBayWebView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import app.navigation2.ActivityHost;
import util.UriUtils;
import webview.IWebView;

/**
 * 封装BayWebViewContainer生命周期
 */
public class BayFlutterWebView implements PlatformView, DefaultLifecycleObserver,
        PluginRegistry.ActivityResultListener,
        PluginRegistry.RequestPermissionsResultListener,
        PluginRegistry.NewIntentListener,
        ActivityPluginBinding.OnSaveInstanceStateListener {

    private BayWebViewContainer container;
    private MethodChannel channel;
    private View view;
    /**
     * This is the concrete web view from the layout: it runs the JavaScript calls and exposes the
     * raw Android WebView for pause and resume.
     */
    private ProgressBayWebView webView;
    private Lifecycle lifecycle;
    /**
     * Taken from the activity binding at construction and used for inflation, the ActivityHost and
     * the create intent.
     */
    private Activity activity;
    /**
     * Kept for sendLogout, which writes to a channel name that has no MethodChannel object here.
     */
    private BinaryMessenger messenger;
    /**
     * Kept so dispose can remove the four listeners from the same binding they were added to.
     */
    private ActivityPluginBinding activityPluginBinding;

    public BayFlutterWebView(
            ActivityPluginBinding flutterPluginBinding,
            FlutterPlugin.FlutterPluginBinding binding,
            int id,
            String url
    ) {
        activity = flutterPluginBinding.getActivity();
        // viewId must be set before the channel name is built below; the field itself is declared
        // further down the class.
        viewId = id;
        view = LayoutInflater.from(activity).inflate(FlutterLayouts.biz_flutter_layout_webview, null, false);
        messenger = binding.getBinaryMessenger();
        // The listener and the container builder share this one ActivityHost.
        ActivityHost activityHost = new ActivityHost(activity);
        FlutterDefaultWebViewListener bayDefaultWebViewListener = new FlutterDefaultWebViewListener(activityHost, this);
        webView = view.findViewById(FlutterViewIds.webview);
        BayWebViewContainer.Builder builder = new BayWebViewContainer.Builder(activityHost, bayDefaultWebViewListener, webView);
        // Must run before build(), because it sets the user agent on the builder. The URL it
        // returns, with "appended_ua" removed, is the one loaded at the end.
        String resultUrl = applyAppendedUserAgent(builder, url);
        container = builder.build();

        // The container is created with the activity's current intent and a null saved-state
        // bundle.
        container.dispatchCreate(activity.getIntent(), null);

        // Each platform view gets its own channel, for example "com.solvilix.app/webview/3", so
        // several views do not steal each other's calls.
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/webview/" + viewId);
        // Calls are handled with the listener built above, so "isQuitIntercepted" queries the same
        // listener the container was built with.
        channel.setMethodCallHandler((methodCall, result) -> handleMethodCall(bayDefaultWebViewListener, methodCall, result));

        // getLifecycle returns an Object in the Flutter embedding. The cast exposes the androidx
        // Lifecycle, whose start, resume, pause and stop events reach the container through this
        // observer.
        HiddenLifecycleReference reference = (HiddenLifecycleReference) flutterPluginBinding.getLifecycle();
        lifecycle = reference.getLifecycle();
        lifecycle.addObserver(this);
        // These listeners are removed again in dispose.
        activityPluginBinding = flutterPluginBinding;
        flutterPluginBinding.addActivityResultListener(this);
        flutterPluginBinding.addRequestPermissionsResultListener(this);
        flutterPluginBinding.addOnNewIntentListener(this);
        flutterPluginBinding.addOnSaveStateListener(this);

        // This local IWebView shadows the webView field for the rest of the constructor, so the
        // title listener and the loads below go through the container's IWebView.
        IWebView webView = container.getWebView();
        webView.setTitleListener(new IWebView.TitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                // Each page title is pushed to Dart as "onTitleChanged", with the title string as
                // the argument.
                channel.invokeMethod("onTitleChanged", title);
            }
        });
        // Each occurrence of the flag set to true is rewritten to false before loading. For
        // example, "page?bay_is_oinwv=true&a=1" loads as "page?bay_is_oinwv=false&a=1". Any other
        // URL loads as given.
        if (resultUrl.contains("bay_is_oinwv=true")) {
            String s = resultUrl.replace("bay_is_oinwv=true", "bay_is_oinwv=false");
            webView.loadUrl(s);
        } else {
            webView.loadUrl(resultUrl);
        }
    }

    /**
     * Reads the "appended_ua" query parameter. When it is non-empty, it becomes the builder's user
     * agent and is dropped from the URL; for example, "page?appended_ua=Foo&a=1" sets the agent to
     * "Foo" and returns the URL without that parameter. An empty or missing value, or any
     * exception, returns the input URL unchanged. If the exception comes from the removal step,
     * the agent has already been set.
     */
    private String applyAppendedUserAgent(BayWebViewContainer.Builder builder, String url) {
        try {
            Uri uri = Uri.parse(url);
            String ua = uri.getQueryParameter("appended_ua");
            if (!TextUtils.isEmpty(ua)) {
                Uri.encode(ua);
                builder.setUserAgent(ua);
                url = UriUtils.removeQueryParameter(uri, "appended_ua").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private int viewId;

    /**
     * Each recognised method replies once through result. canGoBack and isQuitIntercepted reply
     * with booleans, and the others reply with null.
     */
    private void handleMethodCall(FlutterDefaultWebViewListener flutterDefaultWebViewListener, MethodCall methodCall, MethodChannel.Result result) {
        if ("canGoBack".equals(methodCall.method)) {
            result.success(container.getWebView().canGoBack());
        } else if ("goBack".equals(methodCall.method)) {
            container.getWebView().goBack();
            result.success(null);
        } else if ("isQuitIntercepted".equals(methodCall.method)) {
            result.success(flutterDefaultWebViewListener.isQuitIntercepted());
        } else if ("notifyEnterForeground".equals(methodCall.method)) {
            // The page hook runs only if the page defines window.nativeBridge and that handler,
            // and then the raw WebView is resumed. The cast expects getRawWebView to return an
            // Android WebView.
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterForeground) window.nativeBridge.onNativeEnterForeground()");
            WebView androidWebView = (WebView) webView.getRawWebView();
            androidWebView.onResume();
            result.success(null);
        } else if ("notifyEnterBackground".equals(methodCall.method)) {
            // Mirrors the foreground branch: it notifies the page, then pauses the raw WebView.
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterBackground) window.nativeBridge.onNativeEnterBackground()");
            WebView androidWebView = (WebView) webView.getRawWebView();
            androidWebView.onPause();
            result.success(null);
        } else if ("callJavascript".equals(methodCall.method)) {
            // The call's arguments must be a single String of script; any other type fails the
            // cast.
            webView.evaluateJavascript((String) methodCall.arguments);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void dispose() {
        // The container is destroyed first. The channel handler, the lifecycle observer and the
        // four binding listeners added in the constructor are then removed, so later activity
        // callbacks stop reaching the container.
        container.dispatchDestroy();
        channel.setMethodCallHandler(null);
        lifecycle.removeObserver(this);
        activityPluginBinding.removeActivityResultListener(this);
        activityPluginBinding.removeRequestPermissionsResultListener(this);
        activityPluginBinding.removeOnNewIntentListener(this);
        activityPluginBinding.removeOnSaveStateListener(this);
    }

    /**
     * The send methods call invokeMethod without a callback, so Dart's reply or failure is not
     * observed.
     */
    public void sendBack() {
        channel.invokeMethod("back", null);
    }

    public void sendCustomProtocol(String url) {
        channel.invokeMethod("customProtocol", url);
    }

    /**
     * Sends {"route": route, "args": map}. The map is passed as given, so it may hold only values
     * the standard codec can encode.
     */
    public void pushFlutterPage(String route, Map map) {
        HashMap<String, Object> args = new HashMap<String, Object>() {
            {
                put("route", route);
                put("args", map);
            }
        };
        this.channel.invokeMethod("flutterPage", args);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Logout goes out on the shared "com.solvilix.app/login" channel, not this view's channel. It
     * is encoded by hand because there is no MethodChannel object for that name, and no reply is
     * expected.
     */
    public void sendLogout() {
        MethodCall methodCall = new MethodCall("logout", null);
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        messenger.send("com.solvilix.app/login", codec.encodeMethodCall(methodCall), null);
    }

    public void sendNewPage(String url) {
        channel.invokeMethod("newPage", url);
    }

    public void sendQuit() {
        channel.invokeMethod("quit", null);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        container.dispatchActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onFlutterViewAttached(@NonNull View flutterView) {

    }

    @Override
    public void onFlutterViewDetached() {

    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }

    @Override
    public boolean onNewIntent(@NonNull Intent intent) {
        container.dispatchNewIntent(intent);
        return false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        container.dispatchPause();
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        container.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
        return false;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle bundle) {
        container.dispatchRestoreInstanceState(bundle);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Start, resume, pause and stop arrive through the lifecycle observer registered in the
        // constructor.
        container.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        container.dispatchSaveInstanceState(bundle);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        container.dispatchStart();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        container.dispatchStop();
    }

}
