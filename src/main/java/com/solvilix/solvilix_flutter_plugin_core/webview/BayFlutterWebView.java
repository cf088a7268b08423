/*
 * Hosts a native web page inside a Flutter platform view and bridges it to Dart. The constructor
 * inflates the layout and wraps the ProgressBayWebView in a BayWebViewContainer that uses a
 * FlutterDefaultWebViewListener. It then opens a per-view MethodChannel, registers this object for
 * the activity's lifecycle, result, permission, new-intent and save-state callbacks, and only then
 * loads the URL. Those activity callbacks are forwarded one-to-one to the container. Dart queries
 * and steers navigation through handleMethodCall, while the listeners call sendBack, quit,
 * openNewPage and logout to push events back to Dart. dispose undoes the registrations made in the
 * constructor.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.solvilix_flutter_plugin_core.R;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformView;

import webactivity.ActivityWebHost;
import webcore.WebViewApi;

public class BayFlutterWebView implements PlatformView, DefaultLifecycleObserver,
        PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener,
        PluginRegistry.NewIntentListener, ActivityPluginBinding.OnSaveInstanceStateListener {
    /**
     * Host activity taken from the plugin binding; it inflates the layout and supplies the intent
     * handed to the container.
     */
    private Activity activity;

    private View rootView;

    /**
     * Owns the web view's lifecycle; every lifecycle, result and state callback below is forwarded
     * to it.
     */
    private BayWebViewContainer webViewContainer;

    /**
     * The same view the container wraps; used directly for the foreground and background
     * JavaScript calls.
     */
    private ProgressBayWebView webView;

    /**
     * Per-view channel, named after viewId, carrying calls in both directions between this view
     * and Dart.
     */
    private MethodChannel channel;

    private int viewId;

    /**
     * Kept for logout, which talks to a different channel than the per-view one.
     */
    private BinaryMessenger messenger;

    /**
     * Kept so dispose can remove exactly the listeners and lifecycle observer added in the
     * constructor.
     */
    private ActivityPluginBinding activityPluginBinding;

    public BayFlutterWebView(ActivityPluginBinding activityPluginBinding, FlutterPlugin.FlutterPluginBinding binding, int viewId, String url) {
        MethodTrace.enter(12397);
        this.activity = activityPluginBinding.getActivity();
        this.activityPluginBinding = activityPluginBinding;
        this.viewId = viewId;
        // Inflated without a parent; Flutter attaches the view that getView returns.
        rootView = LayoutInflater.from(activity).inflate(R.layout.biz_flutter_layout_webview, null, false);
        messenger = binding.getBinaryMessenger();

        // Webview相关处理
        ActivityWebHost handler = new ActivityWebHost(activity);
        // The listener receives this instance so its handlers can call back into sendBack, quit,
        // openNewPage and logout.
        FlutterDefaultWebViewListener listener = new FlutterDefaultWebViewListener(handler, this);
        webView = rootView.findViewById(R.id.webview);
        BayWebViewContainer container = new BayWebViewContainer.Builder(handler, listener, webView).build();
        // The container is started with the host activity's launch intent and no saved state.
        container.onCreate(activity.getIntent(), null);
        this.webViewContainer = container;

        // communication
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/webview/" + this.viewId);
        channel.setMethodCallHandler((methodCall, result) -> handleMethodCall(listener, methodCall, result));
        // These registrations are removed again in dispose.
        FlutterLifecycleAdapter.getActivityLifecycle(activityPluginBinding).addObserver(this);
        // These let the container see activity results, permission answers, new intents and state
        // saving as if it ran in its own activity.
        activityPluginBinding.addActivityResultListener(this);
        activityPluginBinding.addRequestPermissionsResultListener(this);
        activityPluginBinding.addOnNewIntentListener(this);
        activityPluginBinding.addOnSaveStateListener(this);

        // 订阅webview title变化事件
        WebViewApi webViewAdapter = container.getWebView();
        // Every title change in the page is forwarded to Dart as "onTitleChanged" with the new
        // title as the argument.
        webViewAdapter.setTitleListener(new WebViewApi.TitleListener() {
            {
                MethodTrace.enter(12395);
                MethodTrace.exit(12395);
            }

            @Override
            public void onTitleChanged(String title) {
                MethodTrace.enter(12396);
                channel.invokeMethod("onTitleChanged", title);
                MethodTrace.exit(12396);
            }
        });

        // 使用字符串contains(包含)来进行string替换
        String sep = "bay_is_oinwv=true";
        // Every occurrence of the flag is rewritten, e.g. "page?bay_is_oinwv=true" loads as
        // "page?bay_is_oinwv=false"; URLs without it load unchanged.
        String app_url = url.contains(sep) ? url.replace(sep, "bay_is_oinwv=false") : url;
        // Loading comes last, after the channel and title listener exist, so title changes from
        // the first page already reach Dart.
        webViewAdapter.loadUrl(app_url);
        MethodTrace.exit(12397);
    }

    /**
     * Dispatches Dart calls by method name; each known name answers exactly once, and unknown
     * names get notImplemented, which Flutter surfaces in Dart as a MissingPluginException.
     */
    private void handleMethodCall(FlutterDefaultWebViewListener listener, MethodCall methodCall, MethodChannel.Result result) {
        MethodTrace.enter(12413);
        if ("canGoBack".equals(methodCall.method)) {
            // canGoBack answers with the web history state as a boolean; goBack answers null after
            // navigating.
            result.success(webViewContainer.getWebView().canGoBack());
        } else if ("goBack".equals(methodCall.method)) {
            webViewContainer.getWebView().goBack();
            result.success(null);
        } else if ("isQuitIntercepted".equals(methodCall.method)) {
            // True when the current page asked to intercept quitting; in that case the page has
            // already been sent its quit notification.
            result.success(listener.isQuitIntercepted());
        } else if ("notifyEnterForeground".equals(methodCall.method)) {
            // The page is told about the foreground first, then the raw view is cast to
            // android.webkit.WebView and resumed with WebView.onResume.
            webView.evaluateJavascript(
                    "if (window.nativeBridge && window.nativeBridge.onNativeEnterForeground) window.nativeBridge.onNativeEnterForeground()"
            );
            ((WebView) webView.getRawWebView()).onResume();
            result.success(null);
        } else if ("notifyEnterBackground".equals(methodCall.method)) {
            // Mirror of the foreground case: the page is notified, then WebView.onPause pauses the
            // raw view; the script checks window.nativeBridge first, so pages without the bridge
            // ignore it.
            webView.evaluateJavascript(
                    "if (window.nativeBridge && window.nativeBridge.onNativeEnterBackground) window.nativeBridge.onNativeEnterBackground()"
            );
            ((WebView) webView.getRawWebView()).onPause();
            result.success(null);
        } else {
            result.notImplemented();
        }
        MethodTrace.exit(12413);
    }

    /**
     * Called by FlutterBackListener when the page loads the back URL; Dart receives "back" with no
     * argument.
     */
    public void sendBack() {
        MethodTrace.enter(12409);
        channel.invokeMethod("back", null);
        MethodTrace.exit(12409);
    }

    @Override
    public void dispose() {
        // Removes the same five registrations added in the constructor, destroys the container and
        // clears the channel handler so no further Dart calls reach the destroyed view.
        MethodTrace.enter(12403);
        FlutterLifecycleAdapter.getActivityLifecycle(activityPluginBinding).removeObserver(this);
        activityPluginBinding.removeActivityResultListener(this);
        activityPluginBinding.removeRequestPermissionsResultListener(this);
        activityPluginBinding.removeOnNewIntentListener(this);
        activityPluginBinding.removeOnSaveStateListener(this);
        webViewContainer.onDestroy();
        channel.setMethodCallHandler(null);
        MethodTrace.exit(12403);
    }

    /**
     * Sent as a raw encoded method call on the login channel rather than the per-view channel; the
     * null reply callback means no answer is awaited.
     */
    public void logout() {
        MethodTrace.enter(12412);
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        messenger.send("com.solvilix.app/login", codec.encodeMethodCall(new MethodCall("logout", null)), null);
        MethodTrace.exit(12412);
    }

    /**
     * Used by the listener in place of starting a new activity, so the URL goes to Dart as
     * "newPage".
     */
    public void openNewPage(String url) {
        MethodTrace.enter(12411);
        channel.invokeMethod("newPage", url);
        MethodTrace.exit(12411);
    }

    /**
     * Triggered by FlutterQuitListener; Dart receives "quit" with no argument.
     */
    public void quit() {
        MethodTrace.enter(12410);
        channel.invokeMethod("quit", null);
        MethodTrace.exit(12410);
    }

    @Override
    public View getView() {
        MethodTrace.enter(12398);
        MethodTrace.exit(12398);
        return rootView;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Only the default runs here; the container's own onCreate was already called in the
        // constructor.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        MethodTrace.enter(12399);
        webViewContainer.onStart();
        MethodTrace.exit(12399);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        MethodTrace.enter(12400);
        webViewContainer.onResume();
        MethodTrace.exit(12400);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        MethodTrace.enter(12401);
        webViewContainer.onPause();
        MethodTrace.exit(12401);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        MethodTrace.enter(12402);
        webViewContainer.onStop();
        MethodTrace.exit(12402);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MethodTrace.enter(12404);
        webViewContainer.onActivityResult(requestCode, resultCode, data);
        MethodTrace.exit(12404);
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodTrace.enter(12405);
        webViewContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MethodTrace.exit(12405);
        return false;
    }

    @Override
    public boolean onNewIntent(@NonNull Intent intent) {
        MethodTrace.enter(12406);
        webViewContainer.onNewIntent(intent);
        MethodTrace.exit(12406);
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        MethodTrace.enter(12407);
        webViewContainer.onSaveInstanceState(bundle);
        MethodTrace.exit(12407);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle bundle) {
        MethodTrace.enter(12408);
        webViewContainer.onRestoreInstanceState(bundle);
        MethodTrace.exit(12408);
    }
}
