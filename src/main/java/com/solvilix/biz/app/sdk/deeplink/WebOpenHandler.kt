/*
 * Opens web-container deep links in the app's web page. A link is accepted only when it matches
 * the container path and its url parameter passes isAllowedPage. handleUri then returns true at
 * once, and the user-detail fetch later decides whether the page opens or the app restarts at
 * home.
 */
package com.solvilix.biz.app.sdk.deeplink

import account.AccountService
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.link.ExternalLinkManager
import app.registry.ServiceLocator

class WebOpenHandler : DeepLinkHandler {

    override fun handleUri(activity: BizActivity, uri: Uri): Boolean {
        return if (uri.isWebContainerUrl()) {
            // This cannot throw, since isWebContainerUrl already required a non-empty url
            // parameter.
            val url = requireNotNull(uri.getQueryParameter("url"))
            // Only an http(s) page on the app's host allow-list opens in its web view; any other
            // address is left unhandled (the caller goes home).
            if (!isAllowedPage(activity, url)) return false
            checkUser(activity, url)
            true
        } else {
            false
        }
    }

    private fun isAllowedPage(activity: BizActivity, url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return (scheme == "http" || scheme == "https") &&
            !ExternalLinkManager.getInstance(activity).shouldOpenExternally(url)
    }

    private fun checkUser(activity: BizActivity, url: String) {
        // The fetch is bound to this activity's destruction, so no callback reaches a destroyed
        // activity. Success opens the page before finishing this activity, and failure restarts
        // home instead.
        ServiceLocator.getInstance().get(AccountService::class.java)
            .fetchUserDetail(activity)
            .takeUntilDestroy(activity)
            .subscribeWithCallbacks(
                onSuccess = {
                    openWebView(activity, url)
                    activity.finish()
                },
                onFailure = {
                    activity.restartHome()
                }
            )
    }

    private fun openWebView(activity: BizActivity, url: String) {
        val webIntent = WebPageIntentBuilder(activity)
            .setHandler(DefaultWebViewListener::class.java)
            .setUrl(url)
            .build()
        // The stack puts this back-home intent, addressed by the app's package name, below the web
        // page, so pressing back from the page reaches the home target rather than the finished
        // activity.
        val i = Intent()
        i.action = "com.solvilix.backhome"
        i.data = Uri.parse("solvilix://${activity.packageName}")
        val b = TaskStackBuilder.create(activity).addNextIntent(i).addNextIntent(webIntent)
        // Both activities start together, with the web page on top.
        activity.startActivities(b.intents)
    }

    companion object
}
