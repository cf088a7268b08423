package com.solvilix.biz.base.media.video.player

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import com.tencent.bugly.crashreport.CrashReport
import logging.Logger

class ScreenRotationObserver(private val player: ComponentVideoPlayer, handler: Handler?) : ContentObserver(handler) {

    companion object {
        private const val TAG = "TPVideoPlayer"
    }

    /**
     * Whatever the rotation-lock value, and also when it cannot be read, the orientation listener
     * is disabled; the value read is only logged.
     */
    override fun onChange(selfChange: Boolean) {
        try {
            val rotationSetting = Settings.System.getInt(player.viewRoot.context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION)
            Logger.log(TAG, "Screen rotation lock status changed: ${rotationSetting}")
            player.orientationEventListener.disable()
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting is reported rather than crashing, then handled like a successful
            // read.
            CrashReport.postCatchedException(e)
            Logger.log(TAG, "Get screen rotation lock status fail: SettingNotFoundException :${e.message}")
            player.orientationEventListener.disable()
        }
    }
}
