package com.solvilix.biz.post.graduate.web

import activity.ActivityDelegate
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webview.WebView2

/**
 * Kept by name so it can be created reflectively from the class listed in
 * PostGraduateWebViewListener.registerHandlers.
 */
@Keep
class PgWordSearchListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {

    private val mActivity: Activity = mWebViewHost.activity

    private lateinit var mPgWordSearchingDialog: PgWordSearchingDialog

    companion object {
        /**
         * Matched with contains, not as a regex, so the scheme may appear anywhere in the URL,
         * including after query prefixes.
         */
        private const val REGEX_PG_WS_OPEN = "solvilix.native.app://postgraduate/word/search/open"
        private const val REGEX_PG_WS_CLOSE = "solvilix.native.app://postgraduate/word/search/close"
    }

    init {
        // The back callback dismisses the dialog only when it was created and is showing;
        // otherwise it returns false so normal back handling continues.
        host.removeCallbacks(object : ActivityDelegate.ActivityCallbacks {
            override fun onBackPressed(): Boolean {
                // The lateinit check guards against a back press arriving before onCreate has
                // built the dialog.
                if (this@PgWordSearchListener::mPgWordSearchingDialog.isInitialized && mPgWordSearchingDialog.isShowing) {
                    mPgWordSearchingDialog.dismiss()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Claims only the open and close search URLs; everything else falls through to other handlers.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return url != null && (url.contains(REGEX_PG_WS_OPEN) || url.contains(REGEX_PG_WS_CLOSE))
    }

    override fun onCreate(webView: WebView2?, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        // The dialog needs onCreate to have run; an open or close URL arriving earlier throws on
        // the uninitialized lateinit.
        mPgWordSearchingDialog = PgWordSearchingDialog(mActivity).also {
            it.setListener {
                setOnClickAction {
                    // webView may be null, in which case the page is simply not notified.
                    webView?.evaluateJs("quitSearch()")
                }
                setOnSwitchListener { isError ->
                    webView?.evaluateJs("window.tp.vocabCollected(${if (isError) 1 else 0})")
                }
            }
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        url ?: return false
        return when {
            url.contains(REGEX_PG_WS_OPEN) -> {
                val uri = Uri.parse(url)
                val content = uri.getQueryParameter("word_content") ?: ""
                val resourceId = uri.getQueryParameter("resource_id") ?: ""
                // A non-numeric resource_type or unique_key throws NumberFormatException here; a
                // missing one defaults to 0.
                val resourceType = uri.getQueryParameter("resource_type")?.toInt()?: 0
                val sentence = uri.getQueryParameter("sentence") ?: ""
                val type = uri.getQueryParameter("type") ?: ""
                val sentenceId = uri.getQueryParameter("sentence_id") ?: ""
                val uniqueKey = uri.getQueryParameter("unique_key")?.toLong() ?: 0L
                // "partner" requests search a whole sentence with its id and key; any other type,
                // including missing, does a word search.
                if (type == "partner") {
                    mPgWordSearchingDialog.searchSentence(
                        resourceId, resourceType, content, sentence, sentenceId, uniqueKey
                    )
                } else {
                    mPgWordSearchingDialog.searchWord(resourceId, resourceType, content, sentence)
                }
                true
            }
            url.contains(REGEX_PG_WS_CLOSE) -> {
                mPgWordSearchingDialog.dismiss()
                true
            }
            else -> false
        }
    }
}
