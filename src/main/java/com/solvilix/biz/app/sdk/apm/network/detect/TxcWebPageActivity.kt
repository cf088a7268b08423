/*
 * Uploads the app's feedback log, then opens a feedback web page. onCreate sets the layout,
 * prepares the web view and starts the upload, which runs on an IO thread, delivers on the main
 * thread and is dropped once the activity is destroyed. Either outcome posts a form with the
 * user's nickname, avatar and id to a page chosen by package name, so the page opens whether or
 * not the upload worked. Only a successful upload adds the log key and the user agent.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import appsdk.IdRes
import appsdk.LayoutRes
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.solvilix.base.http.SolvilixUserAgent
import com.solvilix.biz.app.sdk.msic.FeedbackLogUploader
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import app.tracking2.KibTracker
import app.tracking2.Tracker
import app.env.UserStore as UserSession
import java.net.URLEncoder

internal class TxcWebPageActivity : BizActivity() {
    private fun setupWebView() {
        findViewById<WebView>(IdRes.webView).apply {
            settings.apply {
                // Scripts and DOM storage are on for the feedback page, and a plain WebViewClient
                // keeps link navigation inside this view.
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webViewClient = WebViewClient()
        }
    }


    private fun uploadDetectLog() {
        // The loading dialog is closed in onNext or onError; onCompleted leaves it alone.
        showLoading()
        // The user is loaded once here and then read by both callbacks when the upload finishes.
        val user = UserSession.loadUser(this)
        FeedbackLogUploader.uploadFeedbackLog(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : rx.Subscriber<String>() {
                    override fun onNext(t: String) {
                        dismissDialog()
                        // t is the key the uploader returned for the log; it is tracked here and
                        // also sent to the page as customInfo.
                        Tracker.getInstance(KibTracker::class.java).createEvent("arch-network_detect_error_txc").put("log_key", t).send()
                        // Form-encoded body: the text fields are URL-encoded, while the user id
                        // string is appended as it is.
                        val postBody = "nickname=" + URLEncoder.encode(user.nickname) +
                                "&avatar=" + URLEncoder.encode(user.avatar) +
                                "&openid=" + user.userIdStr +
                                "&clientInfo=" + URLEncoder.encode(SolvilixUserAgent.get()) +
                                "&customInfo=" + URLEncoder.encode(t)
                        val webView = findViewById<WebView>(IdRes.webView)
                        val url = urlForPackage(context)
                        val body = postBody.toByteArray()
                        webView.postUrl(url, body)
                        // Report the posted page to the Sensors Data JS bridge
                        JSHookAop.postUrl(webView, url, body)
                    }

                    override fun onError(e: Throwable) {
                        dismissDialog()
                        // Without a log key, clientInfo carries the package name instead of the
                        // user agent, customInfo is left out and no tracking event is sent.
                        val postBody = "nickname=" + URLEncoder.encode(user.nickname) +
                                "&avatar=" + URLEncoder.encode(user.avatar) +
                                "&openid=" + user.userIdStr +
                                "&clientInfo=" + packageName
                        val webView = findViewById<WebView>(IdRes.webView)
                        val url = urlForPackage(context)
                        val body = postBody.toByteArray()
                        webView.postUrl(url, body)
                        // Report the posted page to the Sensors Data JS bridge
                        JSHookAop.postUrl(webView, url, body)
                    }

                    override fun onCompleted() {}
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, since both steps below look up the web view in it.
        setContentView(LayoutRes.biz_app_sdk_activity_network_detect_txc)
        setupWebView()
        uploadDetectLog()
    }

    companion object {
        // The feedback site's base; the setting solvilix.txc_url points it at this machine.
        private val TXC_URL = System.getProperty("solvilix.txc_url", "https://txc.qq.com/")

        /**
         * Each listed package name maps to its own product page, and any other name falls back to
         * one of those pages. The base is then swapped for TXC_URL, which leaves the address
         * unchanged when the property is not set. A property value needs its own trailing slash,
         * because the replaced prefix ends in one.
         */
        private fun urlForPackage(context: Context): String {
            return when (context.packageName) {
                "com.codetime" -> "https://txc.qq.com/products/56728"
                "com.solvilix.sentence" -> "https://txc.qq.com/products/142332"
                "com.solvilix.news" -> "https://txc.qq.com/products/173206"
                "com.solvilix.listen" -> "https://txc.qq.com/products/173207"
                "com.solvilix.school" -> "https://txc.qq.com/products/454853"
                "com.solvilix.kaoyan" -> "https://txc.qq.com/products/165920"
                else -> "https://txc.qq.com/products/142332"
            }.replace("https://txc.qq.com/", TXC_URL)
        }
    }
}
