/*
 * Draws a background rectangle over the whole view and, on top of it, a foreground rectangle whose
 * width is progress's share of maxProgress. Both setters store the value and invalidate, so the
 * next onDraw uses it.
 */
package com.solvilix.ui.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A flat horizontal bar: the foreground covers progress of maxProgress of the width.
 */
class HorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#21BA9B") }
    private var maxProgress = 100
    private var progress = 0

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        // If maxProgress is zero or negative, only the background is drawn.
        if (maxProgress > 0) {
            // Progress is clamped to 0..maxProgress and the division is done in floats. With width
            // 200, progress 30 of 100 gives right 60, and progress 150 fills the whole width.
            val right = width * progress.coerceIn(0, maxProgress).toFloat() / maxProgress
            canvas.drawRect(0f, 0f, right, height.toFloat(), foregroundPaint)
        }
    }
}
