package com.solvilix.biz.exam.plan.web

import activity.ActivityDelegate
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.BaseWebViewListener
import app.registry.ServiceLocator
import app.validation.ConditionChecker

/**
 * Adds word-search handling to the default web handlers and lets ConditionChecker claim URLs
 * before the default handling sees them.
 */
class WelriZaWebViewListener(host: ActivityDelegate?) : DefaultWebViewListener(host) {
    override fun registerHandlers(): MutableList<Class<out BaseWebViewListener>> {
        val handlers = super.registerHandlers()
        handlers.add(WordSearchingListener::class.java)
        return handlers
    }


    override fun onUrlLoading(url: String?): Boolean {
        // A null URL goes straight to the default handling.
        url ?: return super.onUrlLoading(url)
        val act = mWebViewHost.activity
        // A true result consumes the URL. A missing checker or a null result falls back to the
        // default handling.
        return if (ServiceLocator.getInstance().get(ConditionChecker::class.java)?.validateWithContext(act, url) == true) {
            true
        } else super.onUrlLoading(url)
    }
}
