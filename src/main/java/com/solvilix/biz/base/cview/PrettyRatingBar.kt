/*
 * Custom view that keeps a rating clamped to 0..5 and draws five icons from it. Touches and
 * setRating both go through updateRating, which clamps the value, redraws and notifies the
 * listener with a flag that tells user changes from changes made in code. onMeasure sizes the view
 * from one icon, and onDraw fits each icon into a square, centred slot of the measured size.
 */
package com.solvilix.biz.base.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resources.R

/**
 * A row of five icons; a tap or drag sets the rating to the icon under the finger (1 to 5). Icons
 * up to the rating are drawn filled, the rest empty; before a rating, the layout's empty icon
 * (biz_tp_base_rating_emptyDrawable).
 */
class PrettyRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val numStars = 5
    private var rating = 0f
    private var emptyDrawable: Drawable? = null
    /**
     * Null until setFilledDrawable is called; filled slots are skipped in drawing while it stays
     * null.
     */
    private var filledDrawable: Drawable? = null
    private var listener: ((PrettyRatingBar, Float, Boolean) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.biz_tp_base_PrettyRatingBar)
        emptyDrawable = a.getDrawable(R.styleable.biz_tp_base_PrettyRatingBar_biz_tp_base_rating_emptyDrawable)
        a.recycle()
    }

    fun getRating(): Float = rating

    fun setRating(rating: Float) {
        updateRating(rating, false)
    }

    fun setOnRatingBarChangeListener(listener: (PrettyRatingBar, Float, Boolean) -> Unit) {
        this.listener = listener
    }

    fun setEmptyDrawable(@DrawableRes res: Int) {
        emptyDrawable = ContextCompat.getDrawable(context, res)
        invalidate()
    }

    fun setFilledDrawable(@DrawableRes res: Int) {
        filledDrawable = ContextCompat.getDrawable(context, res)
        invalidate()
    }

    private fun updateRating(value: Float, fromUser: Boolean) {
        // setRating(7f) stores 5 and -1f stores 0. The listener fires even when the value is
        // unchanged, but only for calls made from code.
        rating = value.coerceIn(0f, numStars.toFloat())
        invalidate()
        listener?.invoke(this, rating, fromUser)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE ||
            event.action == MotionEvent.ACTION_UP) {
            // Each icon owns width/5 pixels: on a 500 px bar, x = 230 gives 2.3, truncated to 2,
            // plus 1 is star 3. A drag past either edge yields 0 or 6 and is clamped next.
            val star = (event.x / (width.toFloat() / numStars)).toInt() + 1
            val value = star.coerceIn(1, numStars).toFloat()
            // Only a change notifies, so a drag within one icon fires once and a touch can never
            // set the rating to 0.
            if (value != rating) updateRating(value, true)
        }
        // Returning true keeps this view receiving the later MOVE and UP events of the gesture.
        return true
    }

    /** As tall as an icon and five icons wide, within what the layout allows. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val icon = emptyDrawable ?: filledDrawable
        setMeasuredDimension(
            resolveSize(numStars * maxOf(icon?.intrinsicWidth ?: 0, 0), widthMeasureSpec),
            resolveSize(maxOf(icon?.intrinsicHeight ?: 0, 0), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Icons are square: a 500×60 bar has 100 px slots, size 60, and icon i starts at i*100+20.
        val size = minOf(width / numStars, height)
        for (i in 0 until numStars) {
            // Icon i is filled while i < rating, so a rating of 2.5 fills three icons; a slot
            // whose drawable is null is left blank.
            val icon = (if (i < rating) filledDrawable else emptyDrawable) ?: continue
            val left = i * width / numStars + (width / numStars - size) / 2
            icon.setBounds(left, (height - size) / 2, left + size, (height + size) / 2)
            icon.draw(canvas)
        }
    }
}
