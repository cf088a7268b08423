/*
 * Draws a tinted icon, taken from XML attributes, to the left of the text and widens the left
 * padding to make room for it. Reading the attributes sets the icon first and the extra gap
 * second, and each step changes the padding by its own delta. onMeasure then keeps the view tall
 * enough for the icon, and onDraw centers the icon on the first line's text.
 */
package com.solvilix.biz.listen.grammy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.res.StyleableResIds

class BayTagCustomTextView(context: Context, attr: AttributeSet) : AppCompatTextView(context, attr) {

    private var tagResId = -1
    private var tagPadding: Int = 0
    private var tagDrawable: Drawable? = null

    @ColorInt
    private var tagTint: Int = Color.WHITE

    init {
        readAttributes(context, attr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(
            attrs,
            StyleableResIds.BayTagCustomTextView
        ).apply {
            setTagRedId(getResourceId(StyleableResIds.BayTagCustomTextView_tagSrc, -1))
            setTagPadding(getDimension(StyleableResIds.BayTagCustomTextView_tagPadding, 0F).toInt())
            tagTint = getColor(StyleableResIds.BayTagCustomTextView_tagTint, Color.WHITE)
        }.recycle()
    }

    /**
     * Takes the old icon's width out of the left padding before adding the new icon's width, so
     * repeated calls don't pile up padding; a null drawable just removes the old width.
     */
    private fun setDrawable(drawable: Drawable?) {
        tagDrawable?.run {
            setPadding(paddingLeft - intrinsicWidth, paddingTop, paddingRight, paddingBottom)
        }
        tagDrawable = drawable
        tagDrawable?.run {
            setPadding(paddingLeft + intrinsicWidth, paddingTop, paddingRight, paddingBottom)
        }
    }

    /**
     * Swaps the old gap for the new one in the left padding, so changing it from 8 to 12 moves
     * paddingLeft by +4.
     */
    private fun setTagPadding(padding: Int) {
        setPadding(paddingLeft - tagPadding, paddingTop, paddingRight, paddingBottom)
        tagPadding = padding
        setPadding(paddingLeft + tagPadding, paddingTop, paddingRight, paddingBottom)
    }

    private fun setTagRedId(resId: Int) {
        tagResId = resId
        if (tagResId != -1) {
            // A resource that is missing or fails to load yields null, which clears any current
            // icon.
            val drawable = try {
                ResourcesCompat.getDrawable(resources, tagResId, null)
            } catch (e: Exception) {
                null
            }
            setDrawable(drawable)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        tagDrawable?.let {
            val metrics = paint.fontMetrics
            // Distance from the line top to the text's visual middle: ascent -20, descent 5 and
            // top -24 give -7.5 + 24 = 16.5.
            val textBaseLine = (metrics.ascent + metrics.descent) / 2 - metrics.top
            val loc = textBaseLine + paddingTop
            // Centers the icon on that middle and clamps at 0 so it never starts above the view;
            // with paddingTop 4 and an icon 24 high, top is 20.5 - 12 = 8.5, truncated to 8.
            val vertical =
                if (loc > it.intrinsicHeight / 2) {
                    loc - it.intrinsicHeight / 2
                } else {
                    0
                }
            val top = vertical.toInt()
            // The icon is drawn as a square sized by its intrinsic height, ending tagPadding to
            // the left of the text start.
            val left = (paddingLeft - tagPadding - it.intrinsicHeight).toInt()
            val right = left + it.intrinsicHeight
            val bottom = top + it.intrinsicHeight
            it.setTint(tagTint)
            it.setBounds(left, top, right, bottom)
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        tagDrawable?.let {
            val width = measuredWidth
            // Grows the measured height, only when needed, so the icon plus the top padding fits;
            // the width is kept.
            val height = if (measuredHeight < it.intrinsicHeight + paddingTop) {
                it.intrinsicHeight + paddingTop
            } else {
                measuredHeight
            }
            setMeasuredDimension(width, height)
        }
    }
}
