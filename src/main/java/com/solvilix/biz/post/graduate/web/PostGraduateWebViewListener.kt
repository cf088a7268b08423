/*
 * Extends the default web view listener. PostGraduateService gets every non-null URL first, and a
 * PgWordSearchListener is added to the registered handlers.
 */
package com.solvilix.biz.post.graduate.web

import activity.ActivityDelegate
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.BaseWebViewListener
import app.registry.ServiceLocator
import postgraduate.PostGraduateService

class PostGraduateWebViewListener(host: ActivityDelegate?) : DefaultWebViewListener(host) {

    override fun onUrlLoading(url: String?): Boolean {
        // A null URL skips the service and goes straight to the default handling.
        url ?: return super.onUrlLoading(url)
        val activity = mWebViewHost.activity
        // The default handlers run only when the interceptor returns false.
        return ServiceLocator.getInstance().get(PostGraduateService::class.java).handlePGInterceptor(activity, url)
            || (super.onUrlLoading(url))
    }

    override fun registerHandlers(): MutableList<Class<out BaseWebViewListener>> {
        // Keeps the default handler list and appends the word-search listener class.
        val handlers = super.registerHandlers()
        handlers.add(PgWordSearchListener::class.java)
        return handlers
    }
}
