/*
 * Builds the common web page from its intent extras. It picks the layout, creates the page's
 * listener by reflection from a class name, joins that listener, the web view and an ActivityHost
 * in a BayWebViewContainer, and then loads the url. After creation, every lifecycle, result and
 * state callback is forwarded to the container, which passes it on to the listener and to the
 * host's registered callbacks. A back press goes first to those callbacks, then to the web view's
 * history, and only then closes the screen.
 */
package com.solvilix.biz.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.BaseWebViewListener;
import com.solvilix.nightmode.renderer.NightThemeCover;

import java.lang.reflect.Constructor;

import activity.ActivityDelegate;
import app.navigation2.ActivityHost;
import webview.IWebView;

/**
 * The common web page: loads the "url" extra that WebPageIntentBuilder puts in, with the listener
 * class named by the "handler" extra answering the page's native calls, in the "layout" extra's layout if given.
 */
public class SolvilixWebPageActivity extends BizActivity {

    /**
     * Wraps this activity as the ActivityDelegate handed to both the listener and the container;
     * its getListeners list is also asked first on back press.
     */
    private ActivityHost host;
    /**
     * Set in onCreate, and every later callback uses it, so they all rely on onCreate having
     * completed.
     */
    private BayWebViewContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // WebPageIntentBuilder.setLayout: a page's own layout, holding the default one's views.
        int layout = intent.getIntExtra("layout", 0);
        // A missing extra gives 0, which inflates the default layout; a custom layout is bound
        // with the default binding, so it must contain the same view ids, or bind fails.
        BizLayoutDefaultWebViewBinding binding = layout != 0
                ? BizLayoutDefaultWebViewBinding.bind(getLayoutInflater().inflate(layout, null))
                : BizLayoutDefaultWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The host must exist before createListener, because the listener's constructor takes it.
        host = new ActivityHost(this);
        // If the handler class cannot be instantiated, createListener throws
        // WebViewHandlerException and onCreate fails.
        BayWebViewContainer.Builder builder = new BayWebViewContainer.Builder(
                host, createListener(host, intent.getStringExtra("handler")), binding.webView);
        // Each appended_ua entry is joined with single spaces, so {"A/1", "B"} becomes "A/1 B",
        // which the container then adds after the web view's own user agent.
        String[] userAgents = intent.getStringArrayExtra("appended_ua");
        if (userAgents != null) {
            builder.setUserAgent(TextUtils.join(" ", userAgents));
        }
        container = builder.build();
        if (intent.getBooleanExtra("is_night_mode", false)) {
            NightThemeCover.applyCover(binding.webView);
        }
        IWebView webView = container.getWebView();
        // The toolbar title follows each title the page reports.
        webView.setTitleListener(title -> binding.toolbar.setTitle(title));
        // The listener's onCreate and the host callbacks run before loadUrl, so they can configure
        // the web view before the first request.
        container.dispatchCreate(intent, savedInstanceState);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Loads className, requires it to extend BaseWebViewListener, and takes its constructor with a
     * single ActivityDelegate parameter, which may be non-public because setAccessible is used.
     * Any failure is wrapped as WebViewHandlerException, including a null or unknown name, a wrong
     * superclass, a missing constructor or an exception thrown by the constructor.
     */
    private static BaseWebViewListener createListener(ActivityDelegate host, String className) {
        try {
            Constructor<? extends BaseWebViewListener> constructor = Class.forName(className)
                    .asSubclass(BaseWebViewListener.class).getDeclaredConstructor(ActivityDelegate.class);
            constructor.setAccessible(true);
            return constructor.newInstance(host);
        } catch (Throwable e) {
            throw new WebViewHandlerException("create " + className + "'s instance failed!", e);
        }
    }

    @Override
    public void onBackPressed() {
        // The first callback that returns true consumes the press, and the remaining callbacks are
        // not asked.
        for (ActivityDelegate.ActivityCallbacks callbacks : host.getListeners()) {
            if (callbacks.onBackPressed()) {
                return;
            }
        }
        if (container.getWebView().canGoBack()) {
            container.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        container.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.dispatchResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the container before super, while start and resume reach
        // it after super.
        container.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        container.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        container.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The container consumes its own file-chooser request code and does not pass that result
        // on to host callbacks.
        container.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        container.dispatchNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        container.dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        container.dispatchRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The container's handled flag is ignored here.
        container.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
