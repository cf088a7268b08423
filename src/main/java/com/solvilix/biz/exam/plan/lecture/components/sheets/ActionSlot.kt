/*
 * Holds the single sheet-click callback that a configuring lambda installs.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

class ActionSlot {

    var onSheetClick: ((String) -> Unit)? = null
        private set

    fun setSheetClickAction(action: (String) -> Unit) {
        onSheetClick = action
    }
}
