package com.solvilix.biz.exam.plan.common.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/**
 * Sound waves under the audio player: they move while audio plays and lie flat while idle.
 */
class WavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#21BA9B")
    }
    private val path = Path()
    private var phase = 0f
    private var playing = false

    /** Waves move on every frame while playing; otherwise they are drawn flat and still. */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val mid = height / 2f
        val amplitude = if (playing) height / 3f else 0f
        path.reset()
        path.moveTo(0f, mid)
        for (x in 0..width step 4) {
            path.lineTo(x.toFloat(), mid + amplitude * sin(x / 40f + phase))
        }
        canvas.drawPath(path, paint)
        if (playing) {
            phase += 0.2f
            postInvalidateOnAnimation()
        }
    }
}
