/*
 * Covers its text with diagonal stripes instead of drawing it, and shows the text normally when
 * striping is off; each click flips between the two. When striping is on, onDraw clips to each
 * layout line's box and strokes slanted lines using temporary paint settings, then restores the
 * paint. setDrawShade stores the flag and invalidates, so the next draw uses it.
 */
package com.solvilix.news.misc.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView 可染色
 */
class ShadingTextview(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val shadeStrokeWidth: Float
    private val shadeSpacing: Float
    private val shadeColor: Int
    private var drawShade: Boolean
    private var toggleOnClick = true

    val isDrawShade: Boolean
        get() = drawShade

    init {
        // Clickable so that taps reach performClick and toggle the stripes.
        this.isClickable = true
        val density = context.resources.displayMetrics.density
        // Stripes are 1.5 dp wide and spaced 2.5 stroke widths apart: at density 2 that gives 3 px
        // lines every 7.5 px.
        shadeStrokeWidth = 1.5f * density
        shadeSpacing = shadeStrokeWidth * 5 / 2
        shadeColor = Color.parseColor("#c3d1e0")
        drawShade = true
    }

    override fun onDraw(canvas: Canvas) {
        if (!drawShade) {
            super.onDraw(canvas)
            return
        }
        val originalStrokeWidth = paint.strokeWidth
        val orginalColor = paint.color
        paint.strokeWidth = shadeStrokeWidth
        paint.color = shadeColor
        val shadeHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
        val shadeWidth = shadeHeight / 2
        for (i in 0 until layout.lineCount) {
            val startX = paddingStart + layout.getLineLeft(i)
            val startY = (paddingTop + layout.getLineTop(i)).toFloat()
            val endX: Float
            // In text of two or more lines, the last line is striped only up to two-thirds of the
            // width; for example, width 600 and paddingEnd 30 give endX 380.
            if (layout.lineCount >= 2 && i == layout.lineCount - 1) {
                endX = (width - paddingEnd) * 2f / 3
            } else {
                endX = (width - paddingEnd).toFloat()
            }
            val endY = paddingTop + layout.getLineTop(i) + shadeHeight
            // Starting one stripe width to the left lets the first slanted stripe reach the line's
            // lower-left corner; the clip trims whatever falls outside the box.
            var currentX = startX - shadeWidth + shadeStrokeWidth
            canvas.save()
            canvas.clipRect(startX, startY, endX, endY)
            while (currentX < endX) {
                canvas.drawLine(currentX, endY, currentX + shadeWidth, startY, paint)
                currentX += shadeSpacing
            }
            canvas.restore()
        }

        // restore paint properties
        paint.strokeWidth = originalStrokeWidth
        paint.color = orginalColor
    }

    override fun performClick(): Boolean {
        if (toggleOnClick) {
            // Toggled before super so click listeners read the new state through isDrawShade.
            setDrawShade(!drawShade)
        }
        return super.performClick()
    }

    fun setDrawShade(shade: Boolean) {
        drawShade = shade
        invalidate()
    }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null)
}
