/*
 * Wraps a WebView so that page start and finish, navigation and text action-mode events are
 * forwarded to callbacks obtained from getCallbacks() in the base class. The constructor builds
 * the WebPageClient and, only when the view is a TextEngineView, hooks its action mode.
 * setupWebView must then be called to attach that client and apply the settings, because until
 * then the client exists but is not installed on the view. addJsInterface and executeJs pass
 * straight through to the wrapped view.
 */
package com.solvilix.biz.base.text

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.solvilix.lib.anr.mt.MethodTrace

/**
 * 内容引擎，接管webView的能力。
 * 支持定制化的navigation功能。
 */
class TextEngine constructor(private val webView: WebView) : TextEngineBase() {

    private val webPageClient: WebPageClient

    init {
        MethodTrace.enter(18209)
        webPageClient = WebPageClient()
        if (webView is TextEngineView) {
            webView.setListener {
                MethodTrace.enter(18195)
                // Hands each action mode to the registered action-mode callback and uses what it
                // returns; with no callback registered, the original mode is returned unchanged.
                onActionMode { mode ->
                    MethodTrace.enter(18192)
                    val value = getCallbacks().getActionModeCallback()?.invoke(mode) ?: mode
                    MethodTrace.exit(18192)
                    value
                }
                MethodTrace.exit(18195)
            }
        }
        MethodTrace.exit(18209)
    }

    @SuppressLint("JavascriptInterface")
    fun addJsInterface(any: Any, name: String) {
        MethodTrace.enter(18207)
        webView.addJavascriptInterface(any, name)
        MethodTrace.exit(18207)
    }

    /**
     * jsCommand is handed to loadUrl as is, so it must already be in a form loadUrl accepts, such
     * as a javascript: URL.
     */
    fun executeJs(jsCommand: String) {
        MethodTrace.enter(18206)
        webView.loadUrl(jsCommand)
        JSHookAop.loadUrl(webView, jsCommand)
        MethodTrace.exit(18206)
    }

    fun setupWebView() {
        MethodTrace.enter(18202)
        val realWebView = webView
        realWebView.webViewClient = webPageClient
        realWebView.isVerticalScrollBarEnabled = false
        realWebView.isHorizontalScrollBarEnabled = false
        realWebView.settings.javaScriptEnabled = true
        realWebView.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        realWebView.settings.allowFileAccess = true
        realWebView.settings.setSupportZoom(false)
        realWebView.settings.displayZoomControls = false
        realWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        realWebView.settings.domStorageEnabled = true
        realWebView.settings.databaseEnabled = true
        realWebView.webChromeClient = WebChromeClient()
        // Web contents debugging follows the app's debuggable flag: with FLAG_DEBUGGABLE set in
        // applicationInfo.flags the AND is non-zero and debugging is on, while a build without the
        // flag yields zero and turns it off.
        WebView.setWebContentsDebuggingEnabled(
            (realWebView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        MethodTrace.exit(18202)
    }

    inner class WebPageClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            MethodTrace.enter(18200)
            super.onPageFinished(view, url)
            getCallbacks().getPageFinishedCallback()?.invoke(url)
            MethodTrace.exit(18200)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            MethodTrace.enter(18197)
            super.onPageStarted(view, url, favicon)
            getCallbacks().getPageStartedCallback()?.invoke(url)
            MethodTrace.exit(18197)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            MethodTrace.enter(18198)
            // The WebResourceRequest overload only exists from API 24, and below that the platform
            // calls the String overload instead, so this branch just defers to the default
            // behaviour and never consults the navigation callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, request)
                MethodTrace.exit(18198)
                return shouldOverrideUrlLoading
            }

            val navigation = getCallbacks().getNavigationCallback()
            val result = navigation?.let {
                return@let it(request.url.toString())
            } ?: false
            // If the navigation callback returns true, the load is overridden outright; if it
            // returns false or no callback is registered, the default WebViewClient decision
            // applies.
            val shouldOverrideUrlLoading = result || super.shouldOverrideUrlLoading(view, request)
            MethodTrace.exit(18198)
            return shouldOverrideUrlLoading
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            MethodTrace.enter(18199)
            val navigation = getCallbacks().getNavigationCallback()
            val result = navigation?.let {
                return@let it(url)
            } ?: false
            // Same rule as the request overload, applied to the raw url string.
            val shouldOverrideUrlLoading = result || super.shouldOverrideUrlLoading(view, url)
            MethodTrace.exit(18199)
            return shouldOverrideUrlLoading
        }
    }
}
