/*
 * Holds up to three optional callbacks that other code reads and invokes; each stays null until
 * its registration method sets it.
 */
package com.solvilix.biz.broadcast.detail.components.streaming

import com.solvilix.biz.broadcast.home.components.BroadcastStatus

class StreamingListeners {
    var statusListener: ((status: BroadcastStatus) -> Unit)? = null
        private set
    var flagListener: ((flag: Boolean) -> Unit)? = null
        private set
    var action: (() -> Unit)? = null
        private set

    /**
     * Each registration replaces any earlier callback, so only one listener of each kind is kept.
     */
    fun onAction(action: () -> Unit) {
        this.action = action
    }

    fun onFlagChange(action: (flag: Boolean) -> Unit) {
        flagListener = action
    }

    fun onStatusChange(action: (status: BroadcastStatus) -> Unit) {
        statusListener = action
    }
}
