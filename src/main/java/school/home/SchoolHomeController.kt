/*
 * Keeps a web page told whether its home tab is active and whether the host activity is in the
 * foreground, by running JavaScript on the subclass's web view. attachToHost registers a page-load
 * callback that tracks load state, plus a set of activity callbacks. Tab changes through
 * onPageShown and onPageHidden reach the page only once loading has finished, and a finished load
 * sends one notification chosen by tabActive. Each notification first rewrites window.schoolHome
 * with the current inActiveTab and isHomeForeground values, then calls the page's handler only if
 * it exists.
 */
package school.home

import activity.ActivityDelegate
import app.config.DefaultWebViewCallback
import activity.ActivityHooks
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import webview.ResourceError
import webview.ResourceRequest
import webview.IWebView

/**
 * Subclasses supply the IWebView. attachToHost must run before load callbacks and resume hooks
 * take effect.
 */
abstract class SchoolHomeController {
    // Page load state: 0 initial, 1 started, 2 finished, 3 failed
    private var lifecycleState = 0
    /**
     * tabActive follows the latest shown or hidden call for any position, while inActiveTab
     * changes only for position 0 or through setInActiveTab.
     */
    private var tabActive = false
    private var inActiveTab = false
    /**
     * Set only by onResume and onPause of the host callbacks, and false until the first resume.
     */
    private var isHomeForeground = false

    fun setInActiveTab(inActiveTab: Boolean) {
        this.inActiveTab = inActiveTab
    }

    fun onPageHidden(position: Int) {
        tabActive = false
        if (position == 0) {
            inActiveTab = false
        }

        // Before the load finishes (state 0, 1 or 3) the change is only recorded; onPageFinished
        // later reports it from tabActive.
        if (lifecycleState == 2) {
            notifyWillResignActive()
        }
    }

    fun onPageShown(position: Int) {
        tabActive = true
        if (position == 0) {
            inActiveTab = true
        }

        if (lifecycleState == 2) {
            notifyDidBecomeActive()
        }
    }

    fun attachToHost(host: ActivityDelegate) {
        getWebBridge().addEventListener(object : DefaultWebViewCallback() {
            // Returns false for every URL, so this callback never claims a navigation.
            override fun shouldOverrideUrlLoading(str: String?): Boolean {
                return false
            }

            override fun onPageStarted(str: String?) {
                super.onPageStarted(str)
                lifecycleState = 1
            }

            override fun onReceivedResourceError(web_view: IWebView?, resource_request: ResourceRequest?, resource_error: ResourceError?) {
                super.onReceivedResourceError(web_view, resource_request, resource_error)
                lifecycleState = 3
            }

            override fun onPageFinished(str: String?) {
                super.onPageFinished(str)
                lifecycleState = 2
                // Example: a page that finishes while the tab is hidden gets
                // onNativeWillResignActive, then onNativeDidBecomeActive once onPageShown runs.
                if (tabActive) {
                    notifyDidBecomeActive()
                } else {
                    notifyWillResignActive()
                }
            }
        })
        host.addCallbacks(object : ActivityDelegate.ActivityCallbacks {
            override fun onCreate(intent: Intent?, savedInstanceState: Bundle?) {
                // Inside this anonymous object, this is the callback object rather than the
                // controller, so every hook receives the callback as its first argument.
                ActivityHooks.onCreate(this, intent, savedInstanceState)
            }

            override fun onOptionsItemSelected(item: MenuItem): Boolean {
                return ActivityHooks.onOptionsItemSelected(this, item)
            }

            override fun onCreateOptionsMenu(menu: Menu): Boolean {
                return ActivityHooks.onCreateOptionsMenu(this, menu)
            }

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data)
            }

            override fun onBackPressed(): Boolean {
                return ActivityHooks.onBackPressed(this)
            }

            override fun onDestroy() {
                ActivityHooks.onDestroy(this)
            }

            override fun onNewIntent(intent: Intent) {
                ActivityHooks.onNewIntent(this, intent)
            }

            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            }

            override fun onRestoreInstanceState(savedInstanceState: Bundle) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState)
            }

            override fun onSaveInstanceState(outState: Bundle) {
                ActivityHooks.onSaveInstanceState(this, outState)
            }

            override fun onStart() {
                ActivityHooks.onStart(this)
            }

            override fun onStop() {
                ActivityHooks.onStop(this)
            }

            override fun onPause() {
                isHomeForeground = false
            }

            override fun onResume() {
                isHomeForeground = true
                // Unlike onPause, which only updates the flag, resume also calls the page's
                // schoolHomeResumed function when the page defines it.
                getWebBridge().evaluateJavascript("window.schoolHomeResumed&&window.schoolHomeResumed();")
            }
        })
    }

    private fun notifyWillResignActive() {
        getWebBridge().evaluateJavascript(
            "window.schoolHome={isInActiveTab: $inActiveTab, " +
                "isHomeForeground:${isHomeForeground}}; window.nativeBridge&&window.nativeBridge.onNativeWillResignActive&&window.nativeBridge.onNativeWillResignActive()"
        )
    }

    private fun notifyDidBecomeActive() {
        getWebBridge().evaluateJavascript(
            "window.schoolHome={isInActiveTab: $inActiveTab, " +
                "isHomeForeground:${isHomeForeground}}; window.nativeBridge&&window.nativeBridge.onNativeDidBecomeActive&&window.nativeBridge.onNativeDidBecomeActive()"
        )
    }

    abstract fun getWebBridge(): IWebView

}
