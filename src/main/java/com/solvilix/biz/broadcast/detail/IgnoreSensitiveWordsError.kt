/*
 * Stateless singleton handler that drops any response error, null included.
 */
package com.solvilix.biz.broadcast.detail

import com.solvilix.base.http.exception.RespException

internal object IgnoreSensitiveWordsError : (RespException?) -> Unit {
    override fun invoke(e: RespException?) {
        // Ignore
    }
}
