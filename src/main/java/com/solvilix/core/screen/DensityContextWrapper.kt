/*
 * Wraps a Context so that its Resources report a density equal to screen width in pixels divided
 * by scale, which makes the full screen width measure scale dp. Callers build it through wrap, or
 * through wrapWithDefaultScale, which reads the scale from DeviceStore. The replacement Resources
 * is created on the first getResources call and reused after that.
 */
package com.solvilix.core.screen

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * 将屏幕宽度映射为 scale 个 dp 的 Context，用于对界面做等比例缩放
 */
class DensityContextWrapper private constructor(
    context: Context,
    private val scale: Float,
) : ContextWrapper(context) {

    companion object {
        fun wrap(
            base: Context,
            scale: Float,
        ): Context {
            return DensityContextWrapper(base, scale)
        }

        fun wrapWithDefaultScale(
            base: Context,
        ): Context {
            val deviceStore = DeviceStore.get(base)
            val scaleX: Float = deviceStore.scaleX()
            return wrap(base, scaleX)
        }
    }

    private val wrappedResources by lazy {
        val resources = super.getResources()
        val displayMetrics = resources.displayMetrics
        // For example, a 1080 px wide screen with scale 360 gives density 3.0 and densityDpi 480.
        val finalWidthScale = displayMetrics.widthPixels / scale
        val newDisplayMetrics = DisplayMetrics().also {
            it.setTo(displayMetrics)
            it.density = finalWidthScale
            it.scaledDensity = finalWidthScale
            it.densityDpi = (160 * finalWidthScale).toInt() // 160 is DisplayMetrics.DENSITY_DEFAULT
        }
        Resources(resources.assets, newDisplayMetrics, Configuration(resources.configuration).also { it.densityDpi = newDisplayMetrics.densityDpi })
    }

    override fun getResources(): Resources {
        return wrappedResources
    }
}
