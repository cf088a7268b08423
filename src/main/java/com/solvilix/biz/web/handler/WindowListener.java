/*
 * Adjusts the host window from query parameters of the page URL and lets page script change it
 * later. The launch intent's "url" extra is read once in onCreate, and each started page URL is
 * read again in onPageStarted. The solvilix_immersive_mode parameter turns on edge-to-edge
 * drawing, and solvilix_statusbar_style picks a light or dark style. A script object registered as
 * bayViewObj offers the same style switch, a way to close the activity and the status bar height
 * in dp. Nothing in this class turns immersive mode off once it has been applied.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.solvilix.biz.common.BizActivity;

import logging.FileLogger;

import app.res3.ViewIds;

import util.DimenUtils;

import webview.IWebView;

public class WindowListener extends WebViewListenerAdapter {
    protected WindowListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    /**
     * getBooleanQueryParameter treats "false" and "0" (any case) as false and any other value as
     * true, so ?solvilix_immersive_mode=1 enables the mode and =0 leaves the window unchanged.
     * Parse failures, such as a URI that is not hierarchical, are only logged.
     */
    private void applyImmersiveMode(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("solvilix_immersive_mode") != null && uri.getBooleanQueryParameter("solvilix_immersive_mode", false)) {
                enableImmersiveMode();
            }
        } catch (Throwable throwable) {
            FileLogger.log("WindowListener", "Uri parse exception." + url + " " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    private void applyStatusbarStyle(String url) {
        try {
            Uri uri = Uri.parse(url);
            String styleNum = uri.getQueryParameter("solvilix_statusbar_style");
            if (styleNum != null) {
                // A non-numeric value makes Integer.valueOf throw, and the catch below logs it;
                // values other than 0 and 1, such as =2, do nothing.
                switch (Integer.valueOf(styleNum)) {
                    case 0:
                        applyLightStatusbar();
                        break;
                    case 1:
                        applyDarkStatusbar();
                }
            }
        } catch (Exception e) {
            FileLogger.log("WindowListener", "Uri parse exception." + url + " " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void enableImmersiveMode() {
        // Hides the action bar only when the host is a BizActivity, and hides the toolbar shadow
        // only if the layout has one, so the page can fill the area they used.
        if (mWebViewHost.getActivity() instanceof BizActivity) {
            ActionBar actionBar = ((BizActivity) mWebViewHost.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        View mToolbarShadow = mWebViewHost.getActivity().findViewById(ViewIds.toolbar_shadow);
        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(View.GONE);
        }
        //Android M以下版本的vivo机型使用透明状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && "vivo".equals(Build.BRAND)) {
            mWebViewHost.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Window window = mWebViewHost.getActivity().getWindow();
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, while LAYOUT_STABLE keeps
            // the insets steady; OR-ing with the current visibility keeps flags that were set
            // elsewhere.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            // The window must draw system bar backgrounds for the transparent status bar color
            // below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void applyLightStatusbar() {
        ((BizActivity) mWebViewHost.getActivity()).getLoadingHelper().clearColor();
    }

    private void applyDarkStatusbar() {
        ((BizActivity) mWebViewHost.getActivity()).getLoadingHelper().setTransparent();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }

    @Override
    public void onCreate(IWebView wv, @Nullable Bundle savedInstanceState) {
        super.onCreate(wv, savedInstanceState);
        // Registered before the intent checks, so the script object exists even when the intent or
        // its url extra is missing.
        wv.addJavascriptInterface(new BayViewObject(), "bayViewObj");
        Intent intent = mWebViewHost.getIntent();
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        applyImmersiveMode(url);
        applyStatusbarStyle(url);
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        // Applied again on each page start, so a page reached later by navigation can switch modes
        // through its own query parameters.
        applyImmersiveMode(url);
        applyStatusbarStyle(url);
    }

    public class BayViewObject {
        //状态栏风格 0:light 1:dark
        @JavascriptInterface
        public void changeStatusbarStyle(final int style) {
            // WebView calls script-interface methods on a background thread, so the window change
            // is posted to the UI thread.
            mWebViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (style) {
                        case 0:
                            applyLightStatusbar();
                            break;
                        case 1:
                            applyDarkStatusbar();
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            mWebViewHost.getActivity().finish();
        }

        /**
         * 返回状态栏高度，单位：dp
         */
        @JavascriptInterface
        public int getStatusbarHeight() {
            // Converts pixels to dp and truncates the result; for example, 75 px at density 2.75
            // gives 27.
            return (int) (DimenUtils.getStatusBarHeight(mWebViewHost.getActivity()) / mWebViewHost.getActivity().getResources().getDisplayMetrics().density);
        }
    }
}
