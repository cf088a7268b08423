/*
 * Success callback that writes the fetched toggle through WebReqProxySwitch, which updates both
 * the in-memory flag and SharedPrefs.
 */
package com.solvilix.biz.web.proxy

import android.content.Context

internal class WebReqProxyRefreshSuccess(private val context: Context) :
    (ToggleApi.Data) -> Unit {
    override fun invoke(it: ToggleApi.Data) {
        // 更新配置
        WebReqProxySwitch.setEnabled(context, it.wvReqProxyEnable)
    }
}
