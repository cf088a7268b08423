package com.solvilix.biz.exam.plan.common.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.min

/**
 * A round seek bar: the ring shows progress of max clockwise from the top; dragging on the ring
 * seeks.
 */
class CircleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: CircleSeekBar?, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: CircleSeekBar?)
        fun onStopTrackingTouch(seekBar: CircleSeekBar?)
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.GREEN
    }
    private val oval = RectF()
    private var listener: OnSeekBarChangeListener? = null

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    private var progressValue = 0

    var progress: Int
        get() = progressValue
        set(value) {
            setProgress(value, false)
        }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    fun setCircleColor(color: Int) {
        circlePaint.color = color
        invalidate()
    }

    fun setCircleProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    private fun setProgress(value: Int, fromUser: Boolean) {
        progressValue = value.coerceIn(0, maxOf(max, 0))
        invalidate()
        listener?.onProgressChanged(this, progressValue, fromUser)
    }

    override fun onDraw(canvas: Canvas) {
        val stroke = min(width, height) / 12f
        circlePaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(oval, 0f, 360f, false, circlePaint)
        if (max > 0) {
            canvas.drawArc(oval, -90f, 360f * progressValue / max, false, progressPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_MOVE -> seekTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                seekTo(event.x, event.y)
                listener?.onStopTrackingTouch(this)
            }
            MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        return true
    }

    private fun seekTo(x: Float, y: Float) {
        // Angle measured clockwise from the top of the ring.
        var degrees = Math.toDegrees(atan2((x - width / 2f).toDouble(), (height / 2f - y).toDouble()))
        if (degrees < 0) degrees += 360.0
        setProgress((max * degrees / 360.0).toInt(), true)
    }
}
