/*
 * Lets a web page take over the back button and the toolbar home button, and tells pages whether
 * the web view can go back or forward. Intercept flags live in interceptStates, one per page URL
 * with its query removed. A page sets its flag through a solvilix_native_quit_intercept query
 * parameter seen in onPageStarted, or by loading the intercept_quit URL. While the current page's
 * flag is true, back and home presses are consumed and passed to the page as onNativeQuitClicked
 * with "back" or "close". Before onCreate supplies the web view, nothing is intercepted.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import webview.IWebView;

import java.util.HashMap;
import java.util.regex.Pattern;

import logging.Logger;

public class QuitInterceptListener extends WebViewListenerAdapter {
    /**
     * Both patterns are anchored at both ends, so a query string or any extra path makes them fail
     * to match.
     */
    private final static Pattern quitInterceptPattern = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
    private final static Pattern backForwardPattern = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");

    private IWebView webView;
    /**
     * Entries are only ever added or overwritten, so a page keeps its flag for the life of this
     * listener, including when the user returns to it.
     */
    private final HashMap<String, Boolean> interceptStates = new HashMap<>();

    protected QuitInterceptListener(ActivityDelegate webViewHost) {
        super(webViewHost);
        webViewHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
                ActivityHooks.onCreate(this, intent, bundle);
            }

            @Override
            @SensorsDataInstrumented
            public boolean onOptionsItemSelected(MenuItem item) {
                // Only the home (up) item is consumed while intercepting. Every path calls the
                // auto-track helper before returning, so menu tracking happens whether or not the
                // item is consumed.
                if (shouldInterceptQuit()) {
                    if (item.getItemId() == android.R.id.home) {
                        sendCloseClick();
                        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                        return true;
                    } else {
                        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                        return false;
                    }
                }
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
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
                // Returning false lets the host handle back as usual; returning true means the
                // page was told instead.
                if (!shouldInterceptQuit()) {
                    return false;
                }
                sendBackClick();
                return true;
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
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }
        });
    }

    private boolean shouldInterceptQuit() {
        if (null == webView) {
            return false;
        }
        if (TextUtils.isEmpty(webView.getUrl())) {
            return false;
        }
        try {
            Uri originalUri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
            Boolean intercept = interceptStates.get(originalUri.toString());
            // A page with no stored flag is not intercepted.
            return null != intercept && intercept;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean canWebViewGoBack() {
        return null != webView && webView.canGoBack();
    }

    private boolean canWebViewGoForward() {
        return null != webView && webView.canGoForward();
    }

    private void sendBackClick() {
        if (null == webView) {
            return;
        }
        // The guards in the script make it do nothing on pages that lack the bridge or the
        // handler.
        String script = "window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")";
        webView.evaluateJavascript(script);
    }

    private void sendCloseClick() {
        if (null == webView) {
            return;
        }
        String script = "window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"close\")";
        webView.evaluateJavascript(script);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return quitInterceptPattern.matcher(url).find()
              || backForwardPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
    }

    @Override
    public void onPageStarted(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Only pages that carry the parameter change their flag; a page without it keeps
            // whatever was stored before.
            if (uri.getQueryParameter("solvilix_native_quit_intercept") != null) {
                Uri originalUri = uri.buildUpon().clearQuery().build();

                // getBooleanQueryParameter reads "false" and "0" (in any case) as false and any
                // other value as true; for example, ?solvilix_native_quit_intercept=1 stores true
                // under the URL without its query.
                boolean intercept = uri.getBooleanQueryParameter("solvilix_native_quit_intercept", false);
                interceptStates.put(originalUri.toString(), intercept);
            }
        } catch (Exception e) {
            Logger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (quitInterceptPattern.matcher(url).find()) {
            try {
                // The flag is stored under the web view's current URL, not under the
                // intercept_quit URL, and this path can only turn intercepting on.
                Uri originalUri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
                interceptStates.put(originalUri.toString(), true);
            } catch (Throwable e) {
                Logger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
            }
            return true;
        }
        if (backForwardPattern.matcher(url).find()) {
            if (null != webView) {
                // %s formats each boolean as true or false, giving a JavaScript object literal
                // such as { canGoBack: true, canGoForward: false}.
                webView.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})", canWebViewGoBack(), canWebViewGoForward()));
            }
            return true;
        }
        return false;
    }
}
