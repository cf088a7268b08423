/*
 * Logs a failed playback-progress sync with the exception message, or null, then hands the
 * exception to RespErrorHandler.handleKnownError.
 */
package com.solvilix.biz.exam.plan.course

import android.util.Log
import com.solvilix.base.http.exception.RespException
import ui.RespErrorHandler

internal object HandleProgressSyncError : (RespException?) -> Unit {
  override fun invoke(e: RespException?) {
    Log.d("WelriZaVideo", "视频播放进度，同步失败 ${e?.message}")
    RespErrorHandler.handleKnownError(e)
  }
}
