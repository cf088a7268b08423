/*
 * Error callback that ignores refresh failures, so the stored switch stays unchanged.
 */
package com.solvilix.biz.web.proxy

internal object WebReqProxyRefreshError : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // 刷新失败时忽略
    }
}
