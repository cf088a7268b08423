/*
 * Handles two native URL forms inside a web view by showing or dismissing a word-search dialog.
 * The init block registers activity callbacks that forward each lifecycle event to ActivityHooks
 * and let Back dismiss a visible dialog. onCreate builds the dialog, so it must run before
 * onUrlLoading, which uses the lateinit dialog. checkNativeCall and onUrlLoading recognise the
 * same two URL forms: the cet prefix and the search pattern.
 */
package com.solvilix.biz.exam.plan.web

import activity.ActivityDelegate
import activity.ActivityHooks
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.solvilix.biz.base.ws.WsDialogHelper
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import java.util.regex.Pattern
import webview.IWebView

class WordSearchingListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {
    /**
     * 单词搜索框的本地协议：solvilix.native.app://search/words/{word}?onQuit=quitSearch
     * {word}: 要搜索的单词
     */
    private lateinit var mWordSearchingDialog: WsDialogHelper

    init {
        host.addCallbacks(object : ActivityDelegate.ActivityCallbacks {
            override fun onCreate(intent: Intent?, savedInstanceState: Bundle?) = ActivityHooks.onCreate(this, intent, savedInstanceState)
            override fun onOptionsItemSelected(item: MenuItem) = ActivityHooks.onOptionsItemSelected(this, item)
            override fun onCreateOptionsMenu(menu: Menu) = ActivityHooks.onCreateOptionsMenu(this, menu)
            override fun onResume() = ActivityHooks.onResume(this)
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = ActivityHooks.onActivityResult(this, requestCode, resultCode, data)
            override fun onDestroy() = ActivityHooks.onDestroy(this)
            override fun onNewIntent(intent: Intent?) = ActivityHooks.onNewIntent(this, intent)
            override fun onPause() = ActivityHooks.onPause(this)
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            override fun onRestoreInstanceState(savedInstanceState: Bundle?) = ActivityHooks.onRestoreInstanceState(this, savedInstanceState)
            override fun onSaveInstanceState(outState: Bundle?) = ActivityHooks.onSaveInstanceState(this, outState)
            override fun onStart() = ActivityHooks.onStart(this)
            override fun onStop() = ActivityHooks.onStop(this)
            override fun onBackPressed(): Boolean {
                // Back is consumed only when the dialog exists and is showing. Returning false
                // leaves Back handling to the activity.
                if (this@WordSearchingListener::mWordSearchingDialog.isInitialized && mWordSearchingDialog.isShowing()) {
                    mWordSearchingDialog.dismiss()
                    return true
                }
                return false
            }
        })
    }

    override fun onCreate(webView: IWebView?, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        mWordSearchingDialog = WsDialogHelper(mWebViewHost.activity, 0).apply {
            setListeners {
                // The dismiss listener runs quitSearch() in the page, using the webView passed to
                // onCreate. A null webView skips the call.
                setOnDismiss {
                    if (webView != null) {
                        webView.evaluateJavascript("quitSearch()")
                    }
                }
            }
        }
    }

    override fun checkNativeCall(url: String?): Boolean {
        // This is true for exactly the URLs that onUrlLoading consumes, so the two checks must
        // change together.
        return url != null && (url.startsWith("solvilix.native.app://cet/word/search/") ||
                searchPattern.matcher(url).find())
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url != null && url.startsWith("solvilix.native.app://cet/word/search/")) {
            // type is the rest of the URL after the prefix. For example,
            // "open?word=apple&source=2" opens "apple" with source 2, and "close" dismisses the
            // dialog.
            val type = url.substring("solvilix.native.app://cet/word/search/".length)
            if (type.startsWith("open")) {
                val uri = Uri.parse(url)
                val word = uri.getQueryParameter("word") ?: ""
                val sourceStr = uri.getQueryParameter("source")
                // A missing source becomes 0. A non-numeric value such as "abc" makes toInt throw
                // NumberFormatException.
                val source = sourceStr?.toInt() ?: 0
                if (!word.isBlank()) {
                    mWordSearchingDialog.showWordAt(word, source)
                }
            }
            if (type.startsWith("close")) {
                mWordSearchingDialog.dismiss()
            }
            // Every URL with this prefix is consumed, including types that are neither open nor
            // close.
            return true
        }
        // A null URL is not handled and returns false.
        val matcher = searchPattern.matcher(url ?: return false)
        if (matcher.find()) {
            // group(1) is everything between "words/" and "?onQuit"; it is URL-decoded, and a
            // blank word opens nothing.
            val word = Uri.decode(matcher.group(1))
            if (!word.isBlank()) {
                mWordSearchingDialog.showWordAt(word, 0)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * find() matches anywhere in the URL, and the unescaped dots match any character. For
         * example, ".../search/words/hello%20world?onQuit=quitSearch" gives group(1)
         * "hello%20world", which decodes to "hello world".
         */
        private val searchPattern = Pattern.compile("solvilix.native.app://search/words/(.*)\\?onQuit=quitSearch")
    }
}
