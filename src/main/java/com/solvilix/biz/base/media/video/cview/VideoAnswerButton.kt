/*
 * Draws an answer option as a rounded, outlined box that, once revealed, sweeps a gradient fill
 * from left to right. The gradient chosen depends on isCorrect. setOnClickCallback wires a tap to
 * startRevealAnimation and then to the caller's action. The reveal drives progress from 0 to 1,
 * and each animator frame redraws the button. isCorrect is read on every draw, so it should hold
 * the right value before the first animation frame.
 */
package com.solvilix.biz.base.media.video.cview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color.parseColor
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatTextView

import com.solvilix.biz.base.ktx.dpToPx

class VideoAnswerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttrs) {

    /**
     * Shared by the background, fill and stroke so that all three outlines line up.
     */
    val radius = context.dpToPx(5F).toFloat()

    var isCorrect: Boolean = false

    private val bgPaint by lazy {
        Paint()
            .apply {
                color = parseColor("#555555")
                style = Paint.Style.FILL
            }
    }

    /**
     * Lazy, so the shader is built from the width at the first draw that needs it and is not
     * rebuilt afterwards.
     */
    private val correctPaint by lazy {
        Paint()
            .apply {
                shader = LinearGradient(
                    0F,
                    0F,
                    width.toFloat(),
                    0F, parseColor("#66cb94"),
                    parseColor("#28d3b0"),
                    Shader.TileMode.CLAMP
                )
            }
    }


    private val wrongPaint by lazy {
        Paint()
            .apply {
                shader = LinearGradient(
                    0F,
                    0F,
                    width.toFloat(),
                    0F,
                    parseColor("#fb8568"),
                    parseColor("#ff5757"),
                    Shader.TileMode.CLAMP
                )
            }
    }

    private val strokePaint by lazy {
        Paint()
            .apply {
                style = Paint.Style.STROKE
                strokeWidth = context.dpToPx(1F).toFloat()
                color = parseColor("#33ffffff")
            }
    }

    // Fraction of the width covered by the result fill; -1 while no answer is shown
    private var progress = -1F

    /**
     * Eases from 0 to 1 over 300 ms; each update stores the fraction and calls invalidate, which
     * triggers onDraw.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(0F, 1F).apply {
            interpolator = DecelerateInterpolator()
            duration = 300
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
    }

    public fun startRevealAnimation() {
        // Removes the click listener, so the answer can be revealed only once by tapping. Setting
        // progress to 0 makes onDraw start the fill at zero width.
        setOnClickListener(null)
        progress = 0F
        // A second call restarts the animator from 0.
        valueAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            bgPaint
        )
        // Fill width is width × progress; for example, a 200 px button at progress 0.5 is filled
        // 100 px.
        if (progress > -1) {
            canvas.drawRoundRect(
                0F,
                0F,
                width * progress,
                height.toFloat(),
                radius,
                radius,
                if (isCorrect)
                    correctPaint
                else wrongPaint
            )
        }
        // The stroke is drawn after the fill, so the border stays visible over it.
        canvas.drawRoundRect(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            strokePaint
        )
        // The text is drawn last, on top of all the boxes.
        super.onDraw(canvas)
    }

    fun setOnClickCallback(action: () -> Unit) {
        setOnClickListener {
            startRevealAnimation()
            action()
        }
    }
}
