/*
 * Intercepts Alipay start-app links in the web view while teenager mode is on and holds them
 * behind a password lock. onUrlLoading asks checkNativeCall whether the url matches, then asks
 * TeenagerGuard for permission. When permission is granted, it remembers the url and launches the
 * lock screen under REQ_CODE. The lifecycle listener registered in init receives that screen's
 * result. It opens the remembered url outside the app only on RESULT_OK with the payment scope
 * unlocked, and clears the state either way. pendingUrl and awaitingUnlock are saved to and
 * restored from the instance state bundle, so a recreated activity can still finish the flow.
 */
package com.solvilix.biz.payment.guard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.solvilix.biz.teenager.TeenagerSettings
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import logging.Logger
import ll.ActivityHost
import activity.ActivityDelegate
import java.util.Locale

class AlipayStartAppTeenagerGuardListener(host: ActivityHost) : WebViewListenerAdapter(host) {

    /** How web listeners are made (DefaultWebViewListener: a constructor taking the ActivityDelegate). */
    private constructor(delegate: ActivityDelegate) : this(ActivityHost(delegate))

    companion object {
        private const val TAG = "AlipayStartAppTeenagerGuard"
        private const val REQ_CODE = 1001
        private const val MESSAGE = "请输入密码进行支付操作"
        private const val STATE_AWAITING_UNLOCK = "state_awaiting_unlock"
        private const val STATE_PENDING_URL = "state_pending_url"
    }

    /**
     * Url waiting for the lock result; it is set only in the granted callback and cleared after
     * any result carrying REQ_CODE.
     */
    private var pendingUrl: String? = null
    private var awaitingUnlock = false

    init {
        host.addLifecycleListener(object : ActivityHost.LifecycleListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Results for other request codes leave the pending state untouched.
                if (requestCode != REQ_CODE) return
                val activity = mWebViewHost.activity
                if (resultCode == Activity.RESULT_OK && TeenagerGuard.isUnlocked(activity, "payment")) {
                    val url = pendingUrl
                    if (!url.isNullOrEmpty()) {
                        openExternalUrl(url)
                    }
                }
                // The reset runs after both success and cancellation, so a later result can never
                // reopen a stale url.
                awaitingUnlock = false
                pendingUrl = null
            }

            override fun onRestoreInstanceState(savedInstanceState: Bundle) {
                awaitingUnlock = savedInstanceState.getBoolean(STATE_AWAITING_UNLOCK, false)
                pendingUrl = savedInstanceState.getString(STATE_PENDING_URL)
            }

            override fun onSaveInstanceState(outState: Bundle) {
                outState.putBoolean(STATE_AWAITING_UNLOCK, awaitingUnlock)
                outState.putString(STATE_PENDING_URL, pendingUrl)
            }
        })
    }

    private fun openExternalUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            mWebViewHost.activity.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Logger.warn(TAG, "No Activity found to handle url: $url")
        } catch (t: Throwable) {
            Logger.error(TAG, "start external alipay failed: ${t.message}")
        }
    }

    override fun checkNativeCall(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val scheme = uri.scheme?.lowercase(Locale.ROOT) ?: return false
        if (scheme != "alipays") return false
        val command = "${uri.host.orEmpty()}${uri.path.orEmpty()}".lowercase(Locale.ROOT)
        if (!command.contains("platformapi/startapp")) return false
        val activity = mWebViewHost.activity
        // Matching links are intercepted only while teenager mode is on; otherwise false lets them
        // pass.
        return TeenagerSettings.isEnabled(activity)
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (!checkNativeCall(url)) return false
        val activity = mWebViewHost.activity
        // The unlock request completes through a callback; the url is captured there, and the
        // final outcome arrives later through onActivityResult.
        TeenagerGuard.requestUnlock(activity, "payment", object : TeenagerGuard.Callback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    pendingUrl = url
                    awaitingUnlock = true
                    try {
                        TeenagerGuard.startLock(activity, REQ_CODE, MESSAGE, "payment")
                    } catch (t: Throwable) {
                        Logger.error(TAG, "start TeenagerLockActivity failed: ${t.message}")
                    }
                } else {
                    awaitingUnlock = false
                    pendingUrl = null
                    Logger.warn(TAG, "payment unlock not granted")
                }
            }
        })
        // True is returned as soon as the request starts, whether or not permission is later
        // granted.
        return true
    }
}
