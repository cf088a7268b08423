/*
 * Holds at most one no-argument action; each setAction call replaces the previous one.
 */
package com.solvilix.biz.base.components.space

class ActionHolder {
    private var action: (() -> Unit)? = null

    fun setAction(action: () -> Unit) {
        this.action = action
    }
}
