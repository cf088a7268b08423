/*
 * Holds four optional listeners that anyone can read but only the matching setter can assign;
 * calling a setter again replaces the previous listener.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom

class ChatRoomCallbacks {

    /**
     * Null until its setter runs, so callers must invoke it with a null check.
     */
    var primaryAction: (() -> Unit)? = null
        private set
    var secondaryAction: (() -> Unit)? = null
        private set
    var stringAction: ((String) -> Unit)? = null
        private set
    var longAction: ((Long) -> Unit)? = null
        private set

    fun setOnPrimaryAction(action: () -> Unit) {
        primaryAction = action
    }

    fun setOnSecondaryAction(action: () -> Unit) {
        secondaryAction = action
    }

    fun setOnStringAction(action: (String) -> Unit) {
        stringAction = action
    }

    fun setOnLongAction(action: (Long) -> Unit) {
        longAction = action
    }

}
