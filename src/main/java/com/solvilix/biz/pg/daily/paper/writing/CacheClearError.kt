/*
 * Handles a failed cache clear: logs the exception's message, or fixed text when it is null, then
 * shows the error.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.solvilix.base.http.exception.RespException
import ui.RespErrorHandler

/**
 * 清空缓存失败
 */
internal object CacheClearError : (RespException?) -> Unit {
    override fun invoke(exp: RespException?) {
        Log.d("PgLorvoDexCache", "清空缓存失败: ${exp?.message ?: "Unknown Error!"}")
        RespErrorHandler.showError(exp)
    }
}
