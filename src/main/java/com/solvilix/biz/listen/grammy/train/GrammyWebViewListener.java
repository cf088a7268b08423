/*
 * Serves as the handler for the check-in web page. It registers activity callbacks on the
 * delegate, and every lifecycle event is forwarded to ActivityHooks except resume. On resume it
 * instead runs a JavaScript call on the page, using the web view that onCreate(IWebView, Bundle)
 * stored. Until that happens, the stored view is null and resume does nothing.
 */
package com.solvilix.biz.listen.grammy.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.DefaultWebViewListener;

import webview.IWebView;

public class GrammyWebViewListener extends DefaultWebViewListener {

    /**
     * Null until onCreate receives the web view.
     */
    private IWebView webBridge;

    protected GrammyWebViewListener(ActivityDelegate delegate) {
        super(delegate);

        // Each forwarded call passes the callbacks object itself as this, not the listener.
        delegate.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle b) {
                ActivityHooks.onCreate(this, intent, b);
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
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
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
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
            }

            // 页面恢复时通知网页
            @Override
            public void onResume() {
                // Unlike the other callbacks, resume is not forwarded to ActivityHooks. Once the
                // view is stored, the call runs on every resume, not only the first.
                if (webBridge != null) {
                    webBridge.evaluateJavascript("window.nativeBridge.onNavigateToListenApp()");
                }
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityHooks.onSaveInstanceState(this, outState);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }
        });
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle extras) {
        super.onCreate(webView, extras);
        // Stored after the parent's onCreate, so the resume callback can reach the page.
        this.webBridge = webView;
    }
}
