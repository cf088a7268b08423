package com.solvilix.biz.app.sdk.deeplink

import android.net.Uri
import com.solvilix.biz.common.BizActivity

interface DeepLinkHandler {
    /**
     * 处理DeepLink Uri
     * @return true if handled, false if should try other handlers
     */
    fun handleUri(activity: BizActivity, uri: Uri): Boolean
}
