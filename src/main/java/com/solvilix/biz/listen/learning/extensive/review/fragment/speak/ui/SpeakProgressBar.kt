package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The speaking page's score bar: a rounded track filled up to [progress] out of [max]. animateTo
 * runs the fill to a new value and reports the fill's right edge (in this view's x) as it moves;
 * getPointOnScreen gives the screen point of one step, where the flying dots land.
 */
class SpeakProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var max: Int = 100

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6E6E6") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#28BEA0") }
    private val rect = RectF()

    private fun edgeOf(value: Int): Float = width * value / max.toFloat()

    fun animateTo(target: Int, notify: Boolean = true, onEdge: ((Float) -> Unit)? = null): Animator {
        val animator = ValueAnimator.ofInt(progress, target.coerceIn(0, max))
        animator.duration = 500L
        animator.addUpdateListener {
            progress = it.animatedValue as Int
            if (notify) {
                onEdge?.invoke(edgeOf(progress))
            }
        }
        return animator
    }

    /** Writes the screen point of step [value] on the bar's middle line into [out]. */
    fun getPointOnScreen(value: Int, out: IntArray) {
        getLocationOnScreen(out)
        out[0] += edgeOf(value.coerceIn(0, max)).toInt()
        out[1] += height / 2
    }

    /** A short pulse of the bar once it has been filled. */
    fun createIdleAnimator(): Animator =
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f, 1f).setDuration(300L)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        rect.set(0f, 0f, edgeOf(progress), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
