/*
 * Opens a native memory dialog when the web view tries to load a fixed memory page URL, passing
 * along the ids from that URL's query string. The dialog is created lazily on the first matching
 * URL and reused after that. In init the listener registers activity callbacks with the host that
 * forward each lifecycle event to ActivityHooks. Back presses are the exception: the listener
 * handles them itself so that an open dialog closes first.
 */
package com.solvilix.biz.base.common.webview

import activity.ActivityDelegate
import activity.ActivityHooks
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.solvilix.biz.base.ws.MemoryDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webview.IWebView

class MemoryListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {

    private val activity: Activity = host.activity
    private var webView: IWebView? = null
    /**
     * This is kept as a separate Lazy so that isInitialized can be checked without building the
     * dialog; requireDialog delegates to it.
     */
    private val dialogLazy = lazy { MemoryDialog(activity) }
    private val requireDialog by dialogLazy

    /**
     * The URL is matched as a substring, so query parameters such as plan_id after it still match.
     */
    private val memoryUrl = "https://web.sample.example/memory/politics/learning/big-bay-direction"

    init {
        host.addCallbacks(
                object : ActivityDelegate.ActivityCallbacks {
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
                    // Returns true, consuming the back press, only when the dialog already exists
                    // and is showing. Checking isInitialized first avoids constructing a dialog
                    // just to test it.
                    override fun onBackPressed(): Boolean {
                        if (dialogLazy.isInitialized() && requireDialog.isShowing()) {
                           requireDialog.dismiss()
                            return true
                        }
                        return false
                    }
                }
        )
    }

    override fun checkNativeCall(url: String?): Boolean {
        return url?.contains(memoryUrl) == true
    }

    /**
     * The web view argument is nullable here and is stored as given.
     */
    override fun onCreate(webView: IWebView?, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        this.webView = webView
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url?.contains(memoryUrl) == true) {
            val uri = Uri.parse(url)
            // A missing parameter becomes an empty string, so a matching URL always shows the
            // dialog; for example ...?plan_id=7 gives planId "7" and goalId "".
            val planId = uri.getQueryParameter("plan_id") ?: ""
            val goalId = uri.getQueryParameter("knowlege_point_id") ?: ""
            // The pair is ordered goal id first and plan id second.
            requireDialog.show(goalId to planId)
            return true
        }

        return super.onUrlLoading(url)
    }
}
