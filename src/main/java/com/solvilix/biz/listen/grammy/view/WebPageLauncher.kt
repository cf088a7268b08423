/*
 * Starts a web page activity for a URL, built with the listen web view handler, and does nothing
 * when the URL is null, empty or blank.
 */
package com.solvilix.biz.listen.grammy.view

import android.content.Context
import com.solvilix.biz.listen.learning.common.web.ListenWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder

object WebPageLauncher {
    @JvmStatic
    fun openWebPage(context: Context, url: String?) {
        if (!url.isNullOrBlank()) {
            startWebView(context, url)
        }
    }

    private fun startWebView(context: Context, url: String) {
        context.startActivity(
            WebPageIntentBuilder(context)
                .setUrl(url)
                .setHandler(ListenWebViewListener::class.java)
                .build()
        )
    }
}
