/*
 * Passes the visibility flag from an auto-rotate callback straight to the activity's toolbar.
 */
package com.solvilix.biz.broadcast.detail

internal class SetToolbarVisibleOnAutoRotate(private val activity: BroadcastReplayActivity) :
    (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        activity.setToolbarVisible(visible)
    }
}
