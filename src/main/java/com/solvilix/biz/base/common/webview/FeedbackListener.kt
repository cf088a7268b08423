/*
 * Intercepts a fixed native URL in a web view and requests an upload token for a zipped feedback
 * log. It passes the token key back to the page through window.onAppGetMediaKey, then zips and
 * uploads the log in the background. onCreate has to run before any URL is handled, because it
 * sets the lateinit web view and context that the later steps read. The fetch and upload
 * subscriptions are stored so that onDestroy can unsubscribe whichever one is still active.
 */
package com.solvilix.biz.base.common.webview

import activity.ActivityDelegate
import android.content.Context
import android.os.Bundle
import app.net.api.MediaTokenRepository
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.solvilix.base.http.SBRespHandler
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import app.log.feedback.FeedbackLogProvider
import app.registry.ServiceLocator
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import webview.IWebView

class FeedbackListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {

    private val logMediaUrl = "sample.native.app://words/redirect/feedback/log_media_key"

    private var fetchSubscription: Subscription? = null
    private lateinit var mWebView: IWebView
    private lateinit var mContext: Context
    private var uploadSubscription: Subscription? = null

    /**
     * A null URL gives false because null == true is false; otherwise any URL containing
     * logMediaUrl as a substring matches.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return url?.contains(logMediaUrl) == true
    }

    override fun onCreate(webView: IWebView, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        this.mWebView = webView
        this.mContext = webView.view.context
    }

    override fun onDestroy() {
        fetchSubscription?.takeUnless { it.isUnsubscribed }?.unsubscribe()
        uploadSubscription?.takeUnless { it.isUnsubscribed }?.unsubscribe()
        super.onDestroy()
    }

    /**
     * A matching URL is consumed by returning true after the fetch starts; every other URL falls
     * through to the adapter default.
     */
    override fun onUrlLoading(url: String?): Boolean {
        if (url?.contains(logMediaUrl) == true) {
            fetchMediaToken()
            return true
        }

        return super.onUrlLoading(url)
    }

    private fun callMediaKeyCallback(mediaKey: String) {
        // The key is put between single quotes in the script, and when the fetch fails an empty
        // key is passed.
        mWebView.evaluateJavascript("(function() {window.onAppGetMediaKey('$mediaKey');})();")
    }

    private fun fetchMediaToken() {
        val repository = MediaTokenRepository.getInstance(mContext)
        val observable = repository.fetchToken("feedback-log", "zip")
        // Any earlier fetch that is still running is dropped, so repeated taps leave only one
        // request active.
        fetchSubscription?.takeUnless { it.isUnsubscribed }?.unsubscribe()
        // On success the page receives the key before the upload begins, so the page does not wait
        // for the upload to finish.
        fetchSubscription = observable.subscribeResp(
            onSuccess = {
                callMediaKeyCallback(it.key)
                uploadLog(it)
            },
            onFailure = {
                callMediaKeyCallback("")
            }
        )
    }

    private fun uploadLog(token: MediaToken) {
        val logProvider = ServiceLocator.getInstance().get(FeedbackLogProvider::class.java)
        val observable = logProvider.zipFeedbackLog(mWebView.view.context)
        // Zipping and uploading both run on the IO scheduler. ServiceException and ClientException
        // from the upload are printed and caught, and null is emitted either way, so
        // LogUploadSubscriber sees the same emission whether or not the upload worked.
        uploadSubscription = observable
            .flatMap {
                try {
                    AliYunClientUtil.uploadToAliYun(mWebView.view.context, token, it.absolutePath)
                } catch (e: ServiceException) {
                    e.printStackTrace()
                } catch (e: ClientException) {
                    e.printStackTrace()
                }
                Observable.just(null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(LogUploadSubscriber())
    }

    /**
     * Has no overrides, so it only does what SBRespHandler already does.
     */
    class LogUploadSubscriber : SBRespHandler<Any>() {
    }
}
