/*
 * Tells the page when the user takes a screenshot by calling window.nativeBridge.onScreenCapture.
 * This listener claims no URL. Instead, onCreate adds lifecycle callbacks to the host: their
 * onStart registers this object with the ScreenshotObserver and their onStop unregisters it, so
 * screenshots are reported only while the activity is started. onDestroy removes the callbacks
 * again, and each screenshot reaches the page on the UI thread.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;
import activity.ActivityHooks;


import app.screenshot.ScreenshotObserver;

import webview.IWebView;

public class ScreenshotListener extends WebViewListenerAdapter implements app.screenshot.ScreenshotListener {
    private IWebView webView;

    protected ScreenshotListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Always false, because this listener reacts to screenshots, not to URLs.
        return false;
    }

    @Override
    public void onScreenshot(Uri screenshot) {
        if (null != webView) {
            // Posting to the UI thread lets onScreenshot be called from any thread; the web view
            // is touched only inside run.
            mWebViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String script = "window.nativeBridge&&window.nativeBridge.onScreenCapture&&window.nativeBridge.onScreenCapture()";
                    webView.evaluateJavascript(script);
                }
            });
        }
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
        // Registered here rather than in the constructor, so the observer hookup exists only once
        // a web view is available; onDestroy removes this same instance.
        mWebViewHost.addCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebViewHost.removeCallbacks(lifecycleCallbacks);
    }

    /**
     * A single field instance, so that addCallbacks and removeCallbacks refer to the same object;
     * only onStart and onStop do work of their own.
     */
    private final ActivityDelegate.ActivityCallbacks lifecycleCallbacks = new ActivityDelegate.ActivityCallbacks() {
        @Override
        public void onCreate(Intent intent, Bundle bundle) {
            ActivityHooks.onCreate(this, intent, bundle);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return ActivityHooks.onOptionsItemSelected(this, item);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return ActivityHooks.onCreateOptionsMenu(this, menu);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            ActivityHooks.onActivityResult(this, requestCode, resultCode, intent);
        }

        @Override
        public boolean onBackPressed() {
            return ActivityHooks.onBackPressed(this);
        }

        @Override
        public void onDestroy() {
            ActivityHooks.onDestroy(this);
        }

        @Override
        public void onNewIntent(Intent intent) {
            ActivityHooks.onNewIntent(this, intent);
        }

        @Override
        public void onPause() {
            ActivityHooks.onPause(this);
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

        @Override
        public void onRestoreInstanceState(Bundle bundle) {
            ActivityHooks.onRestoreInstanceState(this, bundle);
        }

        @Override
        public void onResume() {
            ActivityHooks.onResume(this);
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
            ActivityHooks.onSaveInstanceState(this, bundle);
        }

        @Override
        public void onStart() {
            // ScreenshotListener.this is the outer listener, not this callback object, and it is
            // what the observer needs in order to call onScreenshot.
            ScreenshotObserver.getInstance(mWebViewHost.getActivity()).addListener(ScreenshotListener.this);
        }

        @Override
        public void onStop() {
            ScreenshotObserver.getInstance(mWebViewHost.getActivity()).removeListener(ScreenshotListener.this);
        }
    };
}
