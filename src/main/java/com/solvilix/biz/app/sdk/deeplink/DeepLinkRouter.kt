/*
 * Passes a deep link to the registered handlers in registration order; the first one to return
 * true ends the search, and route returns false when none accepts it.
 */
package com.solvilix.biz.app.sdk.deeplink

import android.net.Uri
import com.solvilix.biz.common.BizActivity

object DeepLinkRouter {
    private val handlers = mutableListOf<DeepLinkHandler>()

    /**
     * Runs once, on first use of the object, so WebOpenHandler is the only registered handler.
     */
    init {
        // 注册所有Handler
        handlers.add(WebOpenHandler())
    }

    fun route(activity: BizActivity, uri: Uri): Boolean {
        for (handler in handlers) {
            if (handler.handleUri(activity, uri)) {
                return true
            }
        }
        return false
    }
}
