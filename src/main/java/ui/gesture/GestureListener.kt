/*
 * Hands confirmed single taps and double taps to optional lambdas and returns each lambda's
 * Boolean result to the GestureDetector. A single tap is confirmed only when no second tap
 * follows, so a double tap does not also fire the single-tap action.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener(
    private val singleTapAction : ((MotionEvent) -> Boolean)?,
    private val doubleTapAction: ((MotionEvent) -> Boolean)?
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // With no action set it returns false, which leaves the event unconsumed.
        return doubleTapAction?.invoke(event) ?: false
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return singleTapAction?.invoke(event) ?: false
    }
}
