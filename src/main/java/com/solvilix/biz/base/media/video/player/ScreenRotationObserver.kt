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
     * The orientation listener is enabled when rotation is unlocked, and disabled when it is locked
     * or the value cannot be read.
     */
    override fun onChange(selfChange: Boolean) {
        try {
            val rotationSetting = Settings.System.getInt(player.viewRoot.context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION)
            Logger.log(TAG, "Screen rotation lock status changed: ${rotationSetting}")
            if (rotationSetting == 1) player.orientationEventListener.enable() else player.orientationEventListener.disable()
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting is reported rather than crashing, then the listener is
            // disabled.
            CrashReport.postCatchedException(e)
            Logger.log(TAG, "Get screen rotation lock status fail: SettingNotFoundException :${e.message}")
            player.orientationEventListener.disable()
        }
    }
}
