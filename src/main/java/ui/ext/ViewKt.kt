/*
 * Kotlin extensions on Android views for fading, adjusting margins, reading visible rectangles and
 * switching visibility. The properties with nullable receivers accept a null view and answer with
 * an empty rectangle or false instead of failing.
 */
package ui.ext

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

inline fun View.animateAlpha(startAlpha: Float?, endAlpha: Float?, duration: Long) {
    // Null alphas fall back to 0, so animateAlpha(null, 1f, 300) jumps to transparent and then
    // fades to opaque over 300 ms.
    alpha = startAlpha ?: 0f
    clearAnimation()
    animate().alpha(endAlpha ?: 0f).setDuration(duration).start()
}

inline fun View.setMargins(
    start: Int?,
    top: Int?,
    end: Int?,
    bottom: Int?
) {
    // Views whose layout params carry no margins are left unchanged.
    if (layoutParams !is ViewGroup.MarginLayoutParams) {
        return
    }
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // A null argument keeps the current margin, so setMargins(null, 8, null, null) changes only
    // the top margin to 8.
    params.marginStart = start ?: params.marginStart
    params.topMargin = top ?: params.topMargin
    params.marginEnd = end ?: params.marginEnd
    params.bottomMargin = bottom ?: params.bottomMargin
    // Assigning layoutParams back makes the view request a new layout with the changed margins.
    layoutParams = params
}

/**
 * For a null view nothing fills the rectangle, so all four of its edges stay 0.
 */
val View?.globalVisibleRect: Rect
    get() = Rect().also {
        this?.getGlobalVisibleRect(it)
    }

val View?.localVisibleRect: Rect
    get() = Rect().also {
        this?.getLocalVisibleRect(it)
    }

/**
 * Null counts as not clipped; so does a view whose whole size shows. Nothing shown (a view
 * scrolled out) counts as an empty visible rect.
 */
val View?.isClipped: Boolean
    get() = this != null && Rect().also { if (!getLocalVisibleRect(it)) it.setEmpty() }
        .let { it.width() != width || it.height() != height }

/**
 * Only VISIBLE counts, so INVISIBLE, GONE and a null view all give false.
 */
val View?.isVisible: Boolean
    get() = this != null && visibility == View.VISIBLE

inline fun View.makeGone() { visibility = View.GONE }
inline fun View.makeInvisible() { visibility = View.INVISIBLE }
inline fun View.makeVisible() { visibility = View.VISIBLE }
