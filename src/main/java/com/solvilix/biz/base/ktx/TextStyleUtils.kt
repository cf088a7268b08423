/*
 * Styles TextViews with fake bold text, compound drawables sized to their intrinsic dimensions,
 * and bundled typefaces. The typefaces are loaded by asset file name through
 * TypefaceCache.getTypeface.
 */
package com.solvilix.biz.base.ktx

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.solvilix.biz.common.utils.TypefaceCache

/**
 * 加粗效果
 */
fun TextView.setFakeBold() {
    paint.isFakeBoldText = true
}

/**
 * 给TextView的drawable设置bounds，必须要设置为自身的width&height
 */
fun TextView.setDrawablesWithBounds(left: Drawable? = null, top: Drawable? = null,
                                    right: Drawable? = null, bottom: Drawable? = null) {
    left?.apply { setBounds(0, 0, left.intrinsicWidth, left.intrinsicHeight) }
    top?.apply { setBounds(0, 0, top.intrinsicWidth, top.intrinsicHeight) }
    right?.apply { setBounds(0, 0, right.intrinsicWidth, right.intrinsicHeight) }
    bottom?.apply { setBounds(0, 0, bottom.intrinsicWidth, bottom.intrinsicHeight) }
    // setCompoundDrawables draws nothing for a drawable without bounds, so each non-null drawable
    // first gets its intrinsic width and height. A null clears that side.
    setCompoundDrawables(left, top, right, bottom)
}

/**
 * 字体
 */
fun TextView.setNotoSansHansMedium() {
    // Every font setter also turns off font padding. This removes the extra top and bottom space
    // beyond the font's ascent and descent.
    includeFontPadding = false
    typeface = TypefaceCache.getTypeface(context, "NotoSansHans-Medium.otf")
}

fun TextView.setNotoSansHansRegular() {
    includeFontPadding = false
    typeface = TypefaceCache.getTypeface(context, "NotoSansHans-Regular.otf")
}

fun TextView.setNotoSansMedium() {
    includeFontPadding = false
    typeface = TypefaceCache.getTypeface(context,"NotoSans-Medium.otf")
}

fun TextView.setNotoSansRegular() {
    includeFontPadding = false
    typeface = TypefaceCache.getTypeface(context,"NotoSans-Regular.otf")
}

fun TextView.setRobotoBold() {
    includeFontPadding = false
    typeface =TypefaceCache.getTypeface(context,"Roboto-Bold.otf")
}

fun TextView.setSourceSerifProRegular() {
    includeFontPadding = false
    typeface = TypefaceCache.getTypeface(context, "SourceSerifPro-Regular.otf")
}
