/*
 * Handles word-search links from a web page. URLs containing the open or close scheme are claimed,
 * an open URL runs a search in a PgWordSearchingDialog, and a close URL dismisses it. The dialog
 * is only created in onCreate, so URL handling relies on onCreate having run first. Dialog events
 * go back to the page as JavaScript evaluated on the web view given to onCreate, and back presses
 * close a visible dialog before anything else.
 */
package com.solvilix.biz.post.graduate.web

import activity.ActivityDelegate
import activity.ActivityHooks
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webview.IWebView

@Keep
class PgWordSearchListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {

    /**
     * Read once at construction from the host held by the superclass. The dialog is built against
     * this activity.
     */
    private val mActivity: Activity = mWebViewHost.activity

    /**
     * Assigned only in onCreate. The back-press callback checks isInitialized before using it.
     */
    private lateinit var mPgWordSearchingDialog: PgWordSearchingDialog

    companion object {
        /**
         * Both schemes are matched with contains, not as regular expressions, so a URL with a
         * query string after the path still matches.
         */
        private const val REGEX_PG_WS_OPEN = "solvilix.native.app://postgraduate/word/search/open"
        private const val REGEX_PG_WS_CLOSE = "solvilix.native.app://postgraduate/word/search/close"
    }

    init {
        // Every callback except back press forwards to ActivityHooks with this anonymous object as
        // the receiver.
        host.addCallbacks(object : ActivityDelegate.ActivityCallbacks {
            override fun onCreate(intent: Intent?, savedInstanceState: Bundle?) = ActivityHooks.onCreate(this, intent, savedInstanceState)
            override fun onOptionsItemSelected(item: MenuItem) = ActivityHooks.onOptionsItemSelected(this, item)
            override fun onCreateOptionsMenu(menu: Menu) = ActivityHooks.onCreateOptionsMenu(this, menu)
            override fun onResume() = ActivityHooks.onResume(this)
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = ActivityHooks.onActivityResult(this, requestCode, resultCode, data)
            override fun onDestroy() = ActivityHooks.onDestroy(this)
            override fun onNewIntent(intent: Intent) = ActivityHooks.onNewIntent(this, intent)
            override fun onPause() = ActivityHooks.onPause(this)
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            override fun onRestoreInstanceState(savedInstanceState: Bundle) = ActivityHooks.onRestoreInstanceState(this, savedInstanceState)
            override fun onSaveInstanceState(outState: Bundle) = ActivityHooks.onSaveInstanceState(this, outState)
            override fun onStart() = ActivityHooks.onStart(this)
            override fun onStop() = ActivityHooks.onStop(this)
            // Returning true consumes the back press, so the first back closes a showing dialog
            // rather than the page.
            override fun onBackPressed(): Boolean {
                if (this@PgWordSearchListener::mPgWordSearchingDialog.isInitialized && mPgWordSearchingDialog.isShowing()) {
                    mPgWordSearchingDialog.dismiss()
                    return true
                }
                return false
            }
        })
    }

    /**
     * A URL is claimed when it contains either scheme. A null URL is never claimed.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return url != null && (url.contains(REGEX_PG_WS_OPEN) || url.contains(REGEX_PG_WS_CLOSE))
    }

    override fun onCreate(webView: IWebView?, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        mPgWordSearchingDialog = PgWordSearchingDialog(mActivity).also {
            // A close click asks the page to quit its search. A switch reports 1 for an error and
            // 0 otherwise to window.tp.vocabCollected. Both callbacks capture this onCreate's
            // webView, so with a null one they do nothing.
            it.setListener {
                setOnClickAction {
                    webView?.evaluateJavascript("quitSearch()")
                }
                setOnSwitchListener { isError ->
                    webView?.evaluateJavascript("window.tp.vocabCollected(${if (isError) 1 else 0})")
                }
            }
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        url ?: return false
        return when {
            url.contains(REGEX_PG_WS_OPEN) -> {
                val uri = Uri.parse(url)
                // A missing parameter falls back to an empty string or zero. For example,
                // ...open?word_content=apple&resource_type=3 gives content "apple", an empty
                // resourceId, resourceType 3 and uniqueKey 0.
                val content = uri.getQueryParameter("word_content") ?: ""
                val resourceId = uri.getQueryParameter("resource_id") ?: ""
                val resourceType = uri.getQueryParameter("resource_type")?.toInt()?: 0
                val sentence = uri.getQueryParameter("sentence") ?: ""
                val type = uri.getQueryParameter("type") ?: ""
                val sentenceId = uri.getQueryParameter("sentence_id") ?: ""
                val uniqueKey = uri.getQueryParameter("unique_key")?.toLong() ?: 0L
                // Only type=partner searches a sentence with its id and unique key. Any other or
                // missing type searches the word with its sentence.
                if (type == "partner") {
                    mPgWordSearchingDialog.searchSentence(
                        resourceId, resourceType, content, sentence, sentenceId, uniqueKey
                    )
                } else {
                    mPgWordSearchingDialog.searchWord(resourceId, resourceType, content, sentence)
                }
                // Returns true to report the URL as handled by the listener.
                true
            }
            // The open check comes first, so a URL containing both strings is treated as open.
            url.contains(REGEX_PG_WS_CLOSE) -> {
                mPgWordSearchingDialog.dismiss()
                true
            }
            else -> false
        }
    }
}
