package com.solvilix.biz.base.text

import android.view.ActionMode

class TextEngineCallbacks {

    /**
     * Each callback is nullable and stays null until its setter runs; setting again replaces the
     * previous one.
     */
    private var actionModeCallback: ((ActionMode) -> ActionMode)? = null

    fun setActionModeCallback(action: ((ActionMode) -> ActionMode)) {
        actionModeCallback = action
    }

    private var textCallback: ((String) -> Unit)? = null

    fun setTextCallback(action: (String) -> Unit) {
        textCallback = action
    }

    /**
     * Predicate over a string.
     */
    private var filterCallback: ((String) -> Boolean)? = null
    fun setFilterCallback(action: ((String) -> Boolean)) {
        filterCallback = action
    }
}
