/*
 * Holds the web request proxy flag in memory and persists each change to SharedPrefs.
 */
package com.solvilix.biz.web.proxy

import android.content.Context
import app.util2.SharedPrefs

object WebReqProxySwitch {

    /**
     * Private and changed only through setEnabled, so it reads true until that is first called.
     */
    private var enabled = true

    fun setEnabled(context: Context, enabled: Boolean) {
        saveEnabled(context, enabled)
    }

    private fun saveEnabled(context: Context, enabled: Boolean) {
        this.enabled = enabled
        SharedPrefs.putBoolean(context, "key_web_req_proxy_enabled", enabled)
    }

    fun isEnabled() = enabled
}
