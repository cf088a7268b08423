/*
 * Times a WebView's life through one SentryLogger trace. Callers open the init and preload spans
 * and close the init span themselves. The listener, once attached to a WebView, closes preload and
 * opens a load span when a page starts, and adds a child span for each resource. On page finish it
 * closes the load span and the whole trace with status and config tags.
 */
package com.solvilix.biz.web

import android.content.Context
import app.config.DefaultWebViewCallback
import app.config.WebViewService
import app.monitor.SentryLogger
import webview.IWebView
import com.solvilix.lib.runtime.service.network.NetWorkMonitor

class WebViewTracer(private val context: Context) {

    /**
     * The delegate and network tags are read once here, so later network changes never reach the
     * trace.
     */
    private val trace =
        SentryLogger("webview_trace", "webview").apply {
            setTag("webview_type", WebViewService.getInstance().delegate.javaClass.name)
            val network = NetWorkMonitor.getInstance().networkStatus
            setTag("network_type", network?.type)
            setTag("network_strength", network?.strength?.toString())
        }

    private var initSpan: SentryLogger.SpanTransaction? = null

    private var preloadSpan: SentryLogger.SpanTransaction? = null

    private var loadSpan: SentryLogger.SpanTransaction? = null

    /**
     * Stays 0 unless onReceivedError stores a code; the last code before finishTrace is the one
     * tagged.
     */
    private var status = 0

    private val listener =
        object : DefaultWebViewCallback() {
            override fun shouldOverrideUrlLoading(url: String?) = false

            override fun onReceivedError(
                view: IWebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                setStatus(errorCode)
            }

            override fun onLoadResource(view: IWebView?, url: String?) {
                traceResource(url)
            }

            override fun onPageStarted(url: String?) {
                recordUrl(url)
                // Preload ends when the real page load begins, so the two spans do not overlap.
                finishPreload()
                startLoad()
            }

            override fun onPageFinished(url: String?) {
                finishTrace()
            }
        }

    private fun addConfigTags() {
        WebViewService.getInstance().getConfigTags(context)?.forEach { (k, v) -> trace.setTag(k, v) }
    }

    fun finishInit() {
        initSpan?.finish()
    }

    /**
     * Config tags are read now, at finish time, not at construction.
     */
    fun finishTrace() {
        loadSpan?.finish()
        trace.setTag("webview_status", status.toString())
        addConfigTags()
        trace.finish()
    }

    fun finishPreload() {
        preloadSpan?.finish()
    }

    fun getListener(): IWebView.WebViewCallback {
        return listener
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun traceResource(url: String?) {
        // The child span is finished at once, so it marks when a resource was requested rather
        // than how long it took; it does nothing before startLoad.
        loadSpan?.startChild("[webview_load_resource]$url")?.finish()
    }

    fun recordUrl(url: String?) {
        trace.setTag(
            "webview_url",
            url?.split("?")?.toTypedArray()?.get(0)?.toString() ?: "EMPTY_URL"
        )
    }

    fun startInit() {
        initSpan = trace.startTransaction("webview_init")
    }

    fun startLoad() {
        // A second page start replaces loadSpan without finishing the earlier one.
        loadSpan = trace.startTransaction("webview_load")
    }

    fun startPreload() {
        preloadSpan = trace.startTransaction("webview_preload")
    }

    companion object {
    }
}
