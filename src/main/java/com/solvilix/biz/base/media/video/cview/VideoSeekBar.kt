/*
 * Extends a seek bar with marker dots placed at progress values and, when onDotClicked is set,
 * makes those dots tappable. setDots stores the positions, and updateDots turns them into per-dot
 * drawing offsets and absolute hit rectangles. A global layout listener, active only while the
 * view is attached, re-runs that calculation whenever the width changes. onDraw paints the dots
 * over the stock seek bar and then redraws the thumb so it stays on top. onTouchEvent consumes
 * touches that start on a dot, so they fire the callback instead of moving the progress.
 */
package com.solvilix.biz.base.media.video.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatSeekBar

import com.solvilix.biz.base.ktx.containsPoint

import app.resources.R

class VideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleRes) {
    /**
     * Receives the dot index and its hit rectangle in view coordinates. While it is null, touches
     * get the stock seek bar handling.
     */
    var onDotClicked: ((Int, RectF) -> Any?)? = null

    /**
     * Dot positions are on the same scale as progress and are divided by max.
     */
    private var dots = intArrayOf()

    /**
     * Each entry is the pixel distance from the previous dot, because drawDots translates the
     * canvas cumulatively.
     */
    private val dotOffsets = mutableListOf<Float>()

    private val dotBounds = mutableListOf<RectF>()

    private var dotDrawable: Drawable? = null

    /**
     * Index of the dot that received ACTION_DOWN, or -1 when no dot is pressed.
     */
    private var pressedDot = -1

    /**
     * Skips layout passes that leave the width unchanged, so dots are not recomputed on every
     * layout.
     */
    private var lastWidth: Int = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onWidthChanged() }

    init {

        // Dots are drawn and hit-tested only when the styled drawable is present.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.biz_tp_base_VideoSeekBar
            )
            dotDrawable = typedArray.getDrawable(
                R.styleable.biz_tp_base_VideoSeekBar_biz_tp_base_video_tintDotDrawable
            )
            typedArray.recycle()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * A call made before layout computes dots from a zero measured width; the next layout pass
     * that changes the width recomputes them.
     */
    fun setDots(seconds: IntArray) {
        dots = seconds
        updateDots()
    }

    private fun onWidthChanged() {
        val newWidth = width
        // A width of 0 is ignored, so the dots keep their last computed positions.
        if (newWidth != lastWidth && newWidth > 0) {
            lastWidth = newWidth
            updateDots()
        }
    }

    private fun drawDots(canvas: Canvas) {
        val saved = canvas.save()

        // The origin moves to the left padding and the vertical centre, matching the drawable
        // bounds centred on 0,0.
        canvas.translate(paddingLeft.toFloat(), height / 2F)
        dotOffsets.forEach {
            canvas.translate(it, 0f)
            dotDrawable?.draw(canvas)
        }

        canvas.restoreToCount(saved)
    }

    /**
     * super.onDraw has already drawn the thumb under the dots; drawing it again puts it above
     * them.
     */
    private fun drawThumb(canvas: Canvas, thumb: Drawable) {
        val saved = canvas.save()
        // Translate the padding. For the x, we need to allow the thumb to
        // draw in its extra space
        canvas.translate(
            (paddingLeft - thumbOffset).toFloat(),
            paddingTop.toFloat()
        )
        thumb.draw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun updateDots() {
        if (dots.isEmpty()) {
            return
        }
        dotDrawable?.let {
            // An intrinsic size of -1 (none) falls back to 1. An 8 px dot gives half = 4 + 1 = 5,
            // so it is drawn across bounds -5 to 5.
            val dotWidthHalf = (if (it.intrinsicWidth >= 0) it.intrinsicWidth / 2 else 1) + 1
            val dotHeightHalf = (if (it.intrinsicHeight >= 0) it.intrinsicHeight / 2 else 1) + 1
            it.setBounds(-dotWidthHalf, -dotHeightHalf, dotWidthHalf, dotHeightHalf)

            dotOffsets.clear()
            dotBounds.clear()

            val dotCenterY = (measuredHeight / 2).toFloat()

            val availableWidth = measuredWidth - paddingLeft - paddingRight

            var lastDotPos = 0
            dots.forEach { dotPos ->
                val offsetX =
                    (dotPos - lastDotPos).toFloat() / max * availableWidth
                dotOffsets.add(offsetX)

                val centerX =
                    dotPos.toFloat() / max * availableWidth + paddingLeft
                // Touch area extends beyond the drawn dot
                dotBounds.add(
                    RectF(
                        centerX - (it.intrinsicWidth + dotWidthHalf),
                        dotCenterY - (it.intrinsicHeight + dotHeightHalf),
                        centerX + (it.intrinsicWidth + dotWidthHalf),
                        dotCenterY + (it.intrinsicHeight + dotHeightHalf)
                    )
                )

                lastDotPos = dotPos
            }
        }
        // A redraw is requested even when no drawable is set.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotOffsets.isNotEmpty()) {
            drawDots(canvas)
        }
        if (thumb != null) {
            drawThumb(canvas, thumb)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (onDotClicked == null) {
            return super.onTouchEvent(event)
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // treat thumb as first class item
                event.apply {
                    // A press on the thumb gets normal seek handling, so dragging still works next
                    // to a dot.
                    if (thumb != null &&
                        thumb.bounds.containsPoint(
                            this.x.toInt(),
                            this.y.toInt()
                        )
                    ) {
                        return super.onTouchEvent(event)
                    }
                    // The first matching dot wins. Returning true claims the gesture, so the seek
                    // bar does not jump to the tap point.
                    dotBounds.forEachIndexed { index, rectF ->
                        if (rectF.containsPoint(x, y)) {
                            pressedDot = index
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled press clears the pressed dot without firing the callback.
                if (pressedDot > -1) {
                    pressedDot = -1
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                if (pressedDot > -1) {
                    // The callback fires on release wherever the finger lifts, as long as the
                    // press began on a dot.
                    onDotClicked?.invoke(pressedDot, dotBounds[pressedDot])
                    pressedDot = -1
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves are swallowed while a dot is pressed, so the progress does not change.
                if (pressedDot > -1) {
                    return true
                }
            }

        }

        // Any touch not claimed by a dot falls through to the stock seek bar behaviour.
        return super.onTouchEvent(event)
    }
}
