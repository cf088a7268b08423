/*
 * Routes URL decisions to the ConditionChecker registered in ServiceLocator. matches checks only
 * the URL, while intercept also passes the renderable's context. If no checker is registered, both
 * return false.
 */
package com.solvilix.biz.exam.plan.web

import com.solvilix.lib.runtime.ui.Renderable
import app.interceptor.UrlInterceptor
import app.registry.ServiceLocator
import app.validation.ConditionChecker

class WelriZaUrlHandler : UrlInterceptor() {

    override fun matches(renderable: Renderable?, url: String?): Boolean {
        return ServiceLocator.getInstance().get(ConditionChecker::class.java)?.validate(url) ?: false
    }

    override fun intercept(renderable: Renderable, url: String): Boolean {
        return ServiceLocator.getInstance()
            .get(ConditionChecker::class.java)
            ?.validateWithContext(renderable.context, url)
            ?: false
    }
}
