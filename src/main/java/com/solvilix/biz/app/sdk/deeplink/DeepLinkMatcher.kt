/*
 * Recognizes web-container links: the path must be exactly /webview_container/new and the url
 * query parameter non-empty, while scheme and host are not checked.
 */
package com.solvilix.biz.app.sdk.deeplink

import android.net.Uri
import android.text.TextUtils

internal fun Uri.isWebContainerUrl(): Boolean {
    return checkWebContainerPath()
}

private fun Uri.checkWebContainerPath(): Boolean {
    return path == "/webview_container/new" && !TextUtils.isEmpty(getQueryParameter("url"))
}
