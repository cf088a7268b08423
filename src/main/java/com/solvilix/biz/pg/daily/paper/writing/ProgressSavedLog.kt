/*
 * Success handler for saving training progress: logs a fixed line and ignores the JSON response.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.google.gson.JsonElement

/**
 * Logs a success message.
 */
internal object ProgressSavedLog : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        Log.d("WritingTrainingX", "saveTrainingProgress success")
    }
}
