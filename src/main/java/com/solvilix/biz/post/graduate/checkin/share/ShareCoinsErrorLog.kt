/*
 * Writes a debug file-log entry for a failed share-coins response, adding the exception's message,
 * or "Unknown Error" when there is none.
 */
package com.solvilix.biz.post.graduate.checkin.share

import com.solvilix.base.http.exception.RespException
import logging.FileLogger

internal object ShareCoinsErrorLog: (RespException?) -> Unit {
    override fun invoke(exception: RespException?) {
        val errorMessage = exception?.message ?: "Unknown Error"
        FileLogger.d("PgCheckinShareActivity", "打卡返贝壳失败$errorMessage")
    }
}
