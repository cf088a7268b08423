/*
 * Gives the web page night-mode support in two ways. In `onCreate` it stores the host, registers
 * on the event bus and turns on WebKit forced darkening when the feature exists and the launch
 * intent or global setting asks for night mode. It also exposes `nightModeObj` to page scripts.
 * Separately, a `webview/mask` link lays a night cover view over the web view or removes it.
 * `maskShown` makes sure the cover is applied or removed at most once per change.
 */
package com.solvilix.biz.web.handler;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import activity.ActivityDelegate;

import androidx.annotation.Nullable;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.bus.BusUtils;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.nightmode.renderer.NightThemeCover;

import data.EmptyPayload;

import webview.IWebView;

import java.util.regex.Pattern;

public class ThemeListener extends WebViewListenerAdapter {
    private static final Pattern maskPattern = Pattern.compile("^solvilix.native.app://webview/mask");
    private IWebView host;
    /**
     * Guards `showMask` and `hideMask`, so repeated links do not apply or remove the cover twice.
     */
    private boolean maskShown; // 遮罩是否显示
    /**
     * True only when `FORCE_DARK` is supported and the raw view is a real `WebView`. That makes
     * the cast in `applyForceDark` hold.
     */
    private boolean forceDarkSupported; // WebKit 强制深色模式

    protected ThemeListener(ActivityDelegate execution) {
        super(execution);
    }

    private void hideMask() {
        if (!maskShown) { return; }
        maskShown = false;
        // Needs `onCreate` to have set `host`.
        NightThemeCover.removeCover(host.getView());
    }

    @Override
    public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        this.host = host;
        // Registered here and unregistered in `onDestroy`, so the two calls must stay paired.
        BusUtils.register(this);
        setupForceDark();
        // Page scripts can call `nightModeObj.getIsNightMode()` for the current global setting.
        // `isListenSupport()` always returns true.
        host.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean getIsNightMode() {
                return NightModeUtils.isNightModeEnabled();
            }
            @JavascriptInterface
            public boolean isListenSupport() {
                return true;
            }
        }, "nightModeObj");
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EmptyPayload payload) {
        IWebView host = this.host;
        if (host != null) {
            throw null;
        }
    }

    private void setupForceDark() {
        // Any failure while probing the features leaves `forceDarkSupported` false and skips the
        // strategy, so setup carries on without forced darkening.
        try {
            View view = host.getRawWebView();
            forceDarkSupported = WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && view instanceof WebView;
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY) && view instanceof WebView) {
                // Darkening is limited to the page's own dark theme, not algorithmic inversion.
                WebSettingsCompat.setForceDarkStrategy(((WebView) view).getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
            }
        } catch (Throwable ignore) {
        }

        // A `is_night_mode` extra in the launch intent overrides the global night-mode setting.
        // Without the extra, the global setting decides.
        if (mWebViewHost.getIntent().getBooleanExtra("is_night_mode", NightModeUtils.isNightModeEnabled())) {
            applyForceDark();
        }
    }

    @SuppressLint("RequiresFeature")
    private void applyForceDark() {
        // This check makes the feature-check warning suppressed above unreachable when the feature
        // is missing.
        if (forceDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) host.getRawWebView()).getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
    }

    private void showMask() {
        if (maskShown) { return; }
        maskShown = true;
        NightThemeCover.applyCover(host.getView());
    }

    @Override
    public boolean checkNativeCall(String url) {
        return maskPattern.matcher(url).find();
    }

    /**
     * Always returns true for a mask link, even when parsing throws. Other links go to the base
     * handler.
     */
    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (checkNativeCall(url)) {
            try {
                Uri uri = Uri.parse(url);
                // The `open` parameter defaults to true. A bare mask link or `open=true` shows the
                // cover, while `open=false` or `open=0` hides it.
                if (uri.getBooleanQueryParameter("open", true)) {
                    showMask();
                } else {
                    hideMask();
                }
            } catch (Throwable e) {
                // ignore
            }
            return true;
        }
        return super.onUrlLoading(url);
    }
}
