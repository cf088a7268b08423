/*
 * Handles a failed cache save: logs the message, or fixed text for a null exception, then shows
 * the error.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.solvilix.base.http.exception.RespException
import ui.RespErrorHandler

/**
 * Handles error message.
 */
internal object CacheSaveError : (RespException?) -> Unit {
    override fun invoke(e: RespException?) {
        Log.d("WritingTrainingX", "error ${e?.message ?: "Unknown Error"}")
        RespErrorHandler.showError(e)
    }
}
