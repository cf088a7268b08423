package com.solvilix.biz.base.cview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class BayTypefaceSpan(family: String, typeface: Typeface) : TypefaceSpan(family){

    private val mNewTypeface = typeface

    // Fakes bold or italic where the paint's current style asks for it but the new typeface lacks it
    private fun applyNewTypeface(paint: TextPaint, typeface: Typeface) {
        // Style bits the paint already carries but the new typeface lacks; a null paint typeface
        // counts as plain, so nothing gets faked.
        val oldStyle = (paint.typeface?.style ?: 0) and typeface.getStyle().inv()
        if (oldStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (oldStyle and Typeface.ITALIC != 0) {
            // A negative skew slants glyphs right, standing in for a missing italic face.
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint) {
        applyNewTypeface(paint, mNewTypeface)
    }

    /**
     * Measuring must apply the same changes as drawing, or the widths will not match the drawn
     * text.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyNewTypeface(paint, mNewTypeface)
    }
}
