package com.solvilix.biz.app.sdk.deeplink

import account.AccountService
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.registry.ServiceLocator

class WebOpenHandler : DeepLinkHandler {

    override fun handleUri(activity: BizActivity, uri: Uri): Boolean {
        return if (uri.isWebContainerUrl()) {
            val url = requireNotNull(uri.getQueryParameter("url"))
            checkUser(activity, url)
            true
        } else {
            false
        }
    }

    private fun checkUser(activity: BizActivity, url: String) {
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
        val i = Intent()
        i.action = "com.solvilix.backhome"
        i.data = Uri.parse("solvilix://${activity.packageName}")
        val b = TaskStackBuilder.create(activity).addNextIntent(i).addNextIntent(webIntent)
        activity.startActivities(b.intents)
    }

    companion object
}
