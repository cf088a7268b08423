package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The layer over the speaking page where score dots fly from the card to the score bar. setPath
 * gives the dots, setAbs the share of the way they have gone (0 to 1), reset clears them.
 */
class StripPrefectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * One dot: from (startX, startY) to (endX, endY) in this view; a multiple-of-five step is drawn
     * larger; [order] staggers the dots (a higher order leaves earlier).
     */
    data class Dot(
        val startX: Int,
        val startY: Int,
        val endX: Float,
        val endY: Float,
        val multipleOfFive: Boolean,
        val order: Int,
    )

    private val dots = ArrayList<Dot>()
    private var abs = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC13B") }

    fun setPath(path: List<Dot>) {
        dots.clear()
        dots.addAll(path)
        invalidate()
    }

    fun setAbs(fraction: Float) {
        abs = fraction.coerceIn(0f, 1f)
        invalidate()
    }

    fun reset() {
        dots.clear()
        abs = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = dots.size
        for (dot in dots) {
            // Later dots start later: each one's own fraction is shifted by its order.
            val delay = if (count <= 1) 0f else (count - dot.order).coerceAtLeast(0) / (count * 2f)
            val t = ((abs - delay) / (1f - delay)).coerceIn(0f, 1f)
            val x = dot.startX + (dot.endX - dot.startX) * t
            val y = dot.startY + (dot.endY - dot.startY) * t
            canvas.drawCircle(x, y, if (dot.multipleOfFive) 12f else 8f, paint)
        }
    }
}
