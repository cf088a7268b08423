/*
 * Touch listener holding the view to move and the dismiss callback; onTouch returns false,
 * consuming no events.
 */
package com.solvilix.biz.wg.base.imageviewer.gestures.dismiss

import android.view.MotionEvent
import android.view.View

class SwipeToDismissHandler(
    internal val targetView: View,
    internal val onDismiss: () -> Unit
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

    companion object
}
