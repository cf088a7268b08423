/*
 * Shows the school AI companion chat page in a progress web view inside a home controller. The web
 * view gets the night cover at creation if night mode is on. It is wrapped in a container with the
 * file chooser, video, permission toasts and the native bridge turned off. The chat page loads as
 * soon as the object is constructed.
 */
package com.solvilix.school.home

import android.app.Activity
import android.view.View
import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.lib.webview.BayWebView
import com.solvilix.lib.webview.ProgressBayWebView
import com.solvilix.nightmode.renderer.NightThemeCover
import com.solvilix.school.webview.SchoolCommonWebViewListener
import webview.IWebView
import app.navigation2.ActivityHost
import school.home.SchoolHomeController

class SchoolAiChatView(activity: Activity) : SchoolHomeController() {
    /**
     * The night cover is applied once at construction, so turning night mode on later does not
     * change this view.
     */
    private val webView: BayWebView = ProgressBayWebView(activity).apply {
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.applyCover(this)
        }
    }
    private val webHost = ActivityHost(activity)
    val container: BayWebViewContainer = BayWebViewContainer.Builder(
        webHost,
        SchoolCommonWebViewListener(webHost),
        webView
    )
        .setFileChooserEnabled(false)
        .setVideoEnabled(false)
        .setPermissionToastEnabled(false)
        .setNativeBridgeEnabled(false)
        .build()

    init {
        attachToHost(webHost)
        loadChatPage()
    }

    fun getView(): View = webView

    override fun getWebBridge(): IWebView = container.webView

    private fun loadChatPage() {
        // The base URL comes from a system property with a built-in default, and the chat path is
        // appended directly, so a base without a trailing slash would produce a joined path.
        container.webView.loadUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "school/app/ai-companion/chat")
    }
}
