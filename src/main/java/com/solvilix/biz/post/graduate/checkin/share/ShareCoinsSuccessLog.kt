/*
 * Writes a fixed debug file-log entry on share-coins success and ignores the JSON response.
 */
package com.solvilix.biz.post.graduate.checkin.share

import com.google.gson.JsonElement
import logging.FileLogger

internal object ShareCoinsSuccessLog: (JsonElement?) -> Unit {
    override fun invoke(jsonElement: JsonElement?) {
        FileLogger.d("PgCheckinShareActivity", "打卡返贝壳成功")
    }
}
