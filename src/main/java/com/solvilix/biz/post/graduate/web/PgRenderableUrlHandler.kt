/*
 * Passes renderable URL checks and handling to the PostGraduateService from ServiceLocator.
 * matches asks canHandleUrl and intercept asks handlePGInterceptor.
 */
package com.solvilix.biz.post.graduate.web

import com.solvilix.lib.runtime.ui.Renderable
import app.interceptor.UrlInterceptor
import app.registry.ServiceLocator
import postgraduate.PostGraduateService

class PgRenderableUrlHandler : UrlInterceptor() {
    override fun matches(renderable: Renderable?, uriString: String?): Boolean {
        // Each Elvis return makes matches false when the renderable, its context or the URI is
        // null, or when no service is registered.
        return ServiceLocator.getInstance().get(PostGraduateService::class.java)?.canHandleUrl(renderable?.context ?: return false, uriString ?: return false) ?: false
    }

    override fun intercept(renderable: Renderable, uriString: String): Boolean {
        return ServiceLocator.getInstance().get(PostGraduateService::class.java)?.handlePGInterceptor(renderable.context, uriString) ?: false
    }
}
