/*
 * Routes the launching intent's data URI through DeepLinkRouter and falls back to restartHome when
 * there is no URI or the router reports that it did not handle it.
 */
package com.solvilix.school.external

import android.net.Uri
import android.os.Bundle
import com.solvilix.biz.app.sdk.deeplink.DeepLinkRouter
import com.solvilix.biz.common.BizActivity

class DeepLinkHandlerActivity : BizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = getIntent().getData()
        if (uri == null || !DeepLinkRouter.route(this, uri)) {
            restartHome()
        }
    }
}
