/*
 * Ignores its Unit argument and only logs that the progress sync succeeded.
 */
package com.solvilix.biz.exam.plan.course

import android.util.Log

internal object LogProgressSynced : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    Log.d("WelriZaVideo", "视频播放进度，同步成功")
  }
}
