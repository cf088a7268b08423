/*
 * Wires the postgraduate feature into the app: registerServices puts a PostGraduateServiceImpl
 * into the given registry under PostGraduateService, adds PgWordSearchListener and MemoryListener
 * as global web view listeners through DefaultWebViewListener, and adds PgRenderableUrlHandler to
 * UrlHandlers.
 */
package com.solvilix.biz.post.graduate.export

import com.solvilix.biz.base.common.webview.MemoryListener
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.post.graduate.web.PgRenderableUrlHandler
import com.solvilix.biz.post.graduate.web.PgWordSearchListener
import com.solvilix.biz.web.handler.DefaultWebViewListener
import postgraduate.PostGraduateService
import app.registry.ServiceRegistry

class PostGraduateModule {
    fun registerServices( service: ServiceRegistry) {
        service.register<PostGraduateService?>(PostGraduateService::class.java, PostGraduateServiceImpl())
        DefaultWebViewListener.addGlobalWebViewListener(PgWordSearchListener::class.java)
        DefaultWebViewListener.addGlobalWebViewListener(MemoryListener::class.java)
        UrlHandlers.addHandler(PgRenderableUrlHandler())
    }


}
