/*
 * Shows one web page whose URL comes from its intent. A JavaScript bridge named bayViewObj lets
 * the page close the activity, change the status bar style and read the status bar height.
 * onCreate reads the URL, switches its bay_is_oinwv flag off, applies immersive-mode and status
 * bar options from the query, then loads the page. Links followed inside the page go first to
 * PostGraduateService and then to handleOinwvUrl, which opens bay_is_oinwv=true links in a new web
 * page activity. Back steps through web history before leaving.
 */
package com.solvilix.biz.post.graduate.web

import analytics.PageViewTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import app.bus.BusUtils
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivitySingleTaskWebBinding
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.nightmode.renderer.NightThemeCover
import util.DimenUtils
import app.registry.ServiceLocator
import app.resid.ResourceIds
import postgraduate.PostGraduateService
import app.config.DefaultWebViewCallback
import webview.IWebView

class SingleTaskWebActivity : BizActivity() {

    /**
     * Empty until onCreate reads the intent. onResume treats a blank value as nothing loaded.
     */
    private var dataUrl = ""
    private var webView: IWebView? = null
    private lateinit var binding: BizPostGraduateActivitySingleTaskWebBinding

    override fun getActivity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizPostGraduateActivitySingleTaskWebBinding.inflate(layoutInflater)
        // With no intent, onCreate returns before setting content, so webView stays null and
        // dataUrl stays empty.
        if (intent == null) {
            return
        }
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        webView = binding.singleTaskWebView.also {
            it.addEventListener(NativeWebClient())
            it.setTitleListener { title ->
                if (initToolbar() != null && title != null) {
                    initToolbar().setTitle(title)
                }
            }
        }
        // Uses the key written by createIntent. A missing extra gives an empty URL.
        dataUrl = requireNotNull(intent).getStringExtra("KEY_DATA_URL") ?: ""
        // 当前页面本身不再新开页面
        if (dataUrl.contains("bay_is_oinwv=true")) {
            // Only the exact lowercase form is rewritten. For example, a=1&bay_is_oinwv=true
            // becomes a=1&bay_is_oinwv=false.
            dataUrl = dataUrl.replace("bay_is_oinwv=true", "bay_is_oinwv=false")
        }
        // Runs before loadUrl, so the toolbar and status bar follow the URL's options from the
        // first frame.
        applyUrlOptions()
        webView?.addJavascriptInterface(JsBridge(), "bayViewObj")
        webView?.loadUrl(dataUrl)
        webView?.let {
            // The night cover goes on the web view's own view only while night mode is on.
            if (NightModeUtils.isNightModeEnabled()) {
                NightThemeCover.applyCover(it.view)
            }
        }
        BusUtils.unregister(this)
        PageViewTracker.trackActivity(SingleTaskWebActivity::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Only the platform WebView is resumed, through a safe cast. A blank dataUrl, as after a
        // missing intent, skips it.
        if (dataUrl.isNotBlank()) {
            (binding.singleTaskWebView.rawWebView as? android.webkit.WebView)?.onResume()
        }
    }

    override fun onBackPressed() {
        webView?.let {
            // Page history is used up first, and only then does back leave the activity.
            if (it.canGoBack()) {
                it.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.release()
        BusUtils.post(this)
        super.onDestroy()
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread. That is why
     * changeStatusbarStyle posts its work with runOnUiThread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun closeWebview() {
            finish()
        }

        @JavascriptInterface
        fun changeStatusbarStyle(style: Int) {
            runOnUiThread {
                setStatusbarStyle(style)
            }
        }

        @JavascriptInterface
        fun getStatusbarHeight(): Int {
            // Converts pixels to density-independent units by dividing by density and truncating.
            // For example, 72 px at density 3.0 returns 24.
            return (DimenUtils.getStatusBarHeight(this@SingleTaskWebActivity) / this@SingleTaskWebActivity.resources.displayMetrics.density).toInt()
        }
    }

    inner class NativeWebClient : DefaultWebViewCallback() {
        override fun shouldOverrideUrlLoading(url: String): Boolean {
            // The service gets the first chance. handleOinwvUrl runs only when the service returns
            // false.
            return ServiceLocator.getInstance().get(PostGraduateService::class.java).handlePGInterceptor(this@SingleTaskWebActivity, url)
                    || handleOinwvUrl(url)
        }

        override fun checkNativeCall(url: String?): Boolean {
            // A null URL is never claimed.
            return ServiceLocator.getInstance().get(PostGraduateService::class.java).canHandleUrl(this@SingleTaskWebActivity, url ?: return false)
        }
    }

    // bay_is_oinwv=true 的链接新开页面打开
    private fun handleOinwvUrl(url: String): Boolean {
        // toBoolean is true only for "true" in any letter case. So bay_is_oinwv=1 or yes returns
        // false and leaves the link in this page.
        val isOinwv = Uri.parse(url).getQueryParameter("bay_is_oinwv")
        if (isOinwv == null) {
            return false
        }
        if (isOinwv.toBoolean()) {
            openInWebView(url)
            return true
        }
        return false
    }

    private fun applyUrlOptions() {
        val uri = Uri.parse(dataUrl)
        // An absent parameter gives false. Any value other than false or 0 turns full screen on.
        val isFullScreen = uri.getBooleanQueryParameter("solvilix_immersive_mode", false)
        if (isFullScreen) {
            supportActionBar?.hide()
            findViewById<View>(ResourceIds.toolbar_shadow)?.visibility = View.GONE
            loadingHelper.setFullScreen()
        }
        val statusbarStyle = uri.getQueryParameter("solvilix_statusbar_style")
        if (!TextUtils.isEmpty(statusbarStyle)) {
            statusbarStyle?.let {
                // A non-numeric solvilix_statusbar_style throws NumberFormatException here.
                it.toInt().let { setStatusbarStyle(it) }
            }
        }
    }

    private fun setStatusbarStyle(style: Int) {
        // Only 0 (dark) and 1 (light) change anything. Other values are ignored.
        if (style == 0) {
            loadingHelper.setDarkStatusBar()
        }
        if (style == 1) {
            loadingHelper.setLightStatusBar()
        }
    }

    private fun openInWebView(url: String) {
        // The new page runs with PostGraduateWebViewListener, so it also gets the service and
        // word-search handling.
        val intent = WebPageIntentBuilder(this).setHandler(PostGraduateWebViewListener::class.java).setUrl(url).build()
        startActivity(intent)
    }

    companion object {
        /**
         * Stores the URL under the same key that onCreate reads.
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, SingleTaskWebActivity::class.java)
            intent.putExtra("KEY_DATA_URL", url)
            return intent
        }
    }
}
