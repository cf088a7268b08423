/*
 * Wires the exam-plan module into the app when register is called. It registers WelriZaServiceImpl
 * as the ConditionChecker in the given ServiceRegistry and adds WelriZaUrlHandler to UrlHandlers.
 * It also adds two listener classes as global WebView listeners.
 */
package com.solvilix.biz.exam.plan.export

import app.registry.ServiceRegistry
import app.validation.ConditionChecker
import com.solvilix.biz.base.common.webview.FeedbackListener
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.exam.plan.web.WelriZaUrlHandler
import com.solvilix.biz.exam.plan.web.WordSearchingListener
import com.solvilix.biz.web.handler.DefaultWebViewListener

class WelriZaInitializer {

    fun register(service: ServiceRegistry) {
        service.register(ConditionChecker::class.java,  WelriZaServiceImpl())

        UrlHandlers.addHandler(WelriZaUrlHandler())

        DefaultWebViewListener.addGlobalWebViewListener(WordSearchingListener::class.java)

        DefaultWebViewListener.addGlobalWebViewListener(FeedbackListener::class.java)
    }
}
