/*
 * Handles a failed progress save: logs a fixed line without the message, then shows the error,
 * which may be null.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.solvilix.base.http.exception.RespException
import ui.RespErrorHandler

internal object ProgressSaveError : (RespException?) -> Unit {
    override fun invoke(it: RespException?) {
        Log.d("WritingTrainingX", "saveTrainingProgress error")
        RespErrorHandler.showError(it)
    }
}
