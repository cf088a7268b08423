/*
 * Context extensions for the rest of the app: unit conversion, compat color and drawable lookup,
 * an asset typeface held in a weak cache, reads and writes of shared preferences, public storage
 * folders per business name, a confirmation dialog, and a run-once guard built on a boolean
 * preference.
 */
package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.solvilix.biz.base.cview.BayTypefaceSpan
import com.solvilix.biz.common.utils.StorageUtils
import app.widget.DialogFactory
import util.DimenUtils
import app.util2.SharedPrefs
import java.lang.ref.WeakReference

fun Context.dpToPx(dp: Float): Int = DimenUtils.dpToPx(this, dp)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * When ContextCompat finds no drawable this throws IllegalArgumentException instead of returning
 * null.
 */
fun Context.getDrawableOrThrow(@DrawableRes drawableRes: Int): Drawable =
    ContextCompat.getDrawable(this, drawableRes)
        ?: throw IllegalArgumentException("Required value was null.")

/**
 * Keyed by font file name. The values are weak, so a typeface that nothing else holds can be
 * collected, and the next call then loads it again from assets.
 */
private val typefaceCache = mutableMapOf<String, WeakReference<Typeface>>()
fun Context.getCachedTypeface(font: String): Typeface {
    val reference = typefaceCache[font]
    val cached = reference?.get()
    if (cached != null) {
        // get() is read once, so the typeface stays strongly held while it is returned.
        return cached
    }
    // Fonts are read from tp_base/fonts/ in assets. A miss or a cleared reference replaces the map
    // entry with a new weak reference.
    return Typeface.createFromAsset(this.assets, "tp_base/fonts/${font}")
        .also { typefaceCache[font] = WeakReference(it) }
}

fun Context.createSourceSerifSpan() =
    BayTypefaceSpan("", getCachedTypeface("SourceSerifPro-Regular.otf"))

fun Context.getBooleanPref(key: String) = getBooleanPrefOrDefault(key, false)

fun Context.getBooleanPrefOrDefault(key: String, defaultValue: Boolean): Boolean =
    SharedPrefs.getBoolean(this, key, defaultValue)

fun Context.getStringPref(key: String): String = SharedPrefs.getString(this, key, "")

/**
 * Both folder helpers add a slash and bizName to a StorageUtils public folder. They differ only in
 * the first argument they pass.
 */
fun Context.getFilesBizDir(bizName: String): String {
    return StorageUtils.getPublicDirOf(1, "tp") + "/" + bizName
}

fun Context.getCacheBizDir(bizName: String): String {
    return StorageUtils.getPublicDirOf(8, "tp") + "/" + bizName
}

fun Context.putBooleanPref(key: String, value: Boolean): Boolean = SharedPrefs.putBoolean(this, key, value)

fun Context.putStringPref(key: String, value: String): Boolean = SharedPrefs.putString(this, key, value)

/**
 * 显示二次确认框
 * 注意要在 UI 线程调用
 *
 * @param title 二次确认框的标题,默认空字符串
 * @param content 详细描述,默认空字符串
 * @param negativeText 负向文本，默认取消
 * @param positiveText 正向文本，默认确定
 * @param onNegative 取消回调
 * @param onPositive 确定回调
 */
fun Context.showConfirmDialog(
        title: String = "",
        content: String = "",
        negativeText: String = "取消",
        positiveText: String = "确定",
        cancelable: Boolean = false,
        onNegative: (() -> Unit)? = null,
        onPositive: (() -> Unit)? = null
) {
    DialogFactory.create(this)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton(negativeText) { _, _ ->
                onNegative?.invoke()
            }
            .setPositiveButton(positiveText) { _, _ ->
                onPositive?.invoke()
            }
            .setCancelable(cancelable)
            .create().show()
}

fun Context.spToPx(sp: Float): Int = DimenUtils.spToPx(this, sp)

inline fun Context.runOnce(key: String, func: () -> Unit) {
    // The flag is written before func runs, so if func throws, a later call with the same key will
    // not run it again.
    if (!getBooleanPref(key)) {
        putBooleanPref(key, true)
        func()
    }
}
