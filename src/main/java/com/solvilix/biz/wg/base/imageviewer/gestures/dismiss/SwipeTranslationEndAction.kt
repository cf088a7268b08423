/*
 * Animation end callback for a swipe translation; only a nonzero target counts as dismissal.
 */
package com.solvilix.biz.wg.base.imageviewer.gestures.dismiss

import android.animation.Animator

internal class SwipeTranslationEndAction(
    private val translationTo: Float,
    private val handler: SwipeToDismissHandler
) : (Animator?) -> Unit {

    override fun invoke(animator: Animator?) {
        // A target of 0f means the view slid back to rest; any other value calls onDismiss.
        if (translationTo != 0f) {
            handler.onDismiss.invoke()
        }
        // Runs in both cases, detaching the update listener from the target view's animator.
        handler.targetView.animate().setUpdateListener(null)
    }
}
