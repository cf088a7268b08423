/*
 * Success handler for the cache clear: logs one fixed line and ignores the returned JSON.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.google.gson.JsonElement

/**
 * 清空缓存成功
 */
internal object CacheClearedLog : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        Log.d("WritingTrainingX", "clear user cache result")
    }
}
