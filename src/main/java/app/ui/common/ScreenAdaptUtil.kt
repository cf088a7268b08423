/*
 * Rescales an activity's display metrics so that a 360dp-wide design fills the screen width on
 * phones, and leaves tablets untouched. applyCustomDensity reads the application's metrics, or the
 * activity's when no application is given. On its first run it captures the base density and
 * scaled density. It then writes the derived density, scaledDensity and densityDpi into the
 * activity's metrics. The listener registered on that first run refreshes the scaled-density base
 * after configuration changes, so later calls keep the user's font-size ratio.
 */
package app.ui.common

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.DisplayMetrics
import logging.FileLogger

object ScreenAdaptUtil {

    private var densityBase = 0f
    private var scaledDensityBase = 0f
    /**
     * The last dpi written. An activity already reporting it is skipped.
     */
    private var targetDensityDpi = 0

    private fun log(s: String) {
        FileLogger.d("ScreenAdaptUtils", s)
    }

    /**
     * 720p 手机： 720 x 1280 使用 360dp  px/dp = 2
     * 1080p 手机： 1080 x 1920 使用 360dp   px/dp = 3
     */
    fun applyCustomDensity(activity: Activity, application: Application?) {
        if (DeviceUtils.isTablet(activity)) {
            return
        }
        val targetDpi = activity.resources.displayMetrics.densityDpi
        if (targetDpi == targetDensityDpi) {
            return
        }

        val appDisplayMetrics = application?.resources?.displayMetrics
                ?: activity.resources.displayMetrics

        // A zero base marks the first call, so the bases are captured and the listener is
        // registered once. With a null application the bases are still set, so no listener is ever
        // registered.
        if (densityBase == 0f) {
            densityBase = appDisplayMetrics.density
            scaledDensityBase = appDisplayMetrics.scaledDensity

            application?.registerComponentCallbacks(ScreenConfigListener(application))
        }

        val appWidthPixels = appDisplayMetrics.widthPixels

        val designWidth = 360f
        // For example, 1080 px / 360 = 3.0, and 720 px / 360 = 2.0.
        val targetDensity = appWidthPixels / designWidth

        // This keeps the font-scale ratio. With a base of 2.75 and 3.3 the ratio is 1.2, so a
        // target of 3.0 gives 3.6.
        val targetScaledDensity = 1f * targetDensity * (scaledDensityBase / densityBase)
        // For example, 160 * 3.0 = 480.
        val targetDensityDpi = (160 * targetDensity).toInt()
        this.targetDensityDpi = targetDensityDpi

        val activityDisplayMetrics = activity.resources.displayMetrics
        log("activity preview==> density:${activityDisplayMetrics.density}  scaledDensity:${activityDisplayMetrics.scaledDensity}    densityDpi:${activityDisplayMetrics.densityDpi}")
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
        log("setCustomDensity targetDensity:${targetDensity}    targetScaledDensity:${targetScaledDensity}     targetDensityDpi:${targetDensityDpi}")
    }

    class ScreenConfigListener(private val application: Application) : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            log("onConfigurationChanged densityDpi:${newConfig.densityDpi}  fontScale:${newConfig.fontScale}  screenWidthDp:${newConfig.screenWidthDp}")
            if (newConfig.fontScale > 0) {
                scaledDensityBase = application.resources.displayMetrics.scaledDensity
            }
        }

        override fun onLowMemory() {}
    }
}
