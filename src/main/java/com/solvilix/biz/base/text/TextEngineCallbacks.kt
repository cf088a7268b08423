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

    fun getActionModeCallback() = actionModeCallback

    private var pageStartedCallback: ((String) -> Unit)? = null

    fun setPageStartedCallback(action: (String) -> Unit) {
        pageStartedCallback = action
    }

    fun getPageStartedCallback() = pageStartedCallback

    /** Told the url of each page that finished loading. */
    fun getPageFinishedCallback() = textCallback

    /** Asked first about each url the page navigates to; true keeps the web view from loading it. */
    fun getNavigationCallback() = filterCallback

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
