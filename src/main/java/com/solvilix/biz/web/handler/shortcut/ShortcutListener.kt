/*
 * Intercepts web view URLs that begin with the shortcut/add native scheme and turns their query
 * parameters into a pinned shortcut through createShortcut. A matching URL is consumed here
 * whether or not a shortcut results, and other URLs go to the adapter.
 */
package com.solvilix.biz.web.handler.shortcut

import activity.ActivityDelegate
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.tencent.mars.xlog.Log

/**
 * 创建桌面快捷方式
 * open url :  shortcut/add?url=&appName=&appIcon=&appId=&showTip=
 */
class ShortcutListener(mIWebViewHost: ActivityDelegate) : WebViewListenerAdapter(mIWebViewHost) {

    private val host: ActivityDelegate = mIWebViewHost

    override fun checkNativeCall(url: String): Boolean {
        // Matches only on Android O and later, so on older versions these URLs pass to the
        // superclass unchanged.
        return url.contains(shortcutUrlRegex) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url != null && checkNativeCall(url)) {
            try {
                val uri = Uri.parse(url)
                val webUrl = uri.getQueryParameter("url")
                val appName = uri.getQueryParameter("appName")
                val appIcon = uri.getQueryParameter("appIcon")
                val appId = uri.getQueryParameter("appId")
                val showTip = uri.getQueryParameter("showTip")
                // url, appName, appIcon and appId are all required. showTip is optional and counts
                // as true only for the exact string "true".
                if (webUrl != null
                        && appIcon != null
                        && appId != null
                        && appName != null) {
                    val activity = host.getActivity()
                    createShortcut(activity, appId, webUrl, appIcon, appName, showTip == "true")
                } else {
                    Log.d("ShortcutListener", "webUrl:" + webUrl + "   shortcutIconUrl:" + appIcon + "    shortcutId:" + appId + "    shortcutName:" + appName)
                    // The toast tells the user that the icon parameters are invalid.
                    Toast.makeText(host.getActivity(), "添加图标参数异常", Toast.LENGTH_SHORT).show()
                }
            } catch (e: UnsupportedOperationException) {
                Log.i("ShortcutListener", "shortcut error:" + url)
            }
            // Returns true even when parameters were missing or parsing threw, so the web view
            // never loads the scheme URL itself.
            return true
        }

        return super.onUrlLoading(url)
    }

    companion object {

        private val shortcutUrlRegex = "^solvilix.native.app://shortcut/add".toRegex()
    }
}
