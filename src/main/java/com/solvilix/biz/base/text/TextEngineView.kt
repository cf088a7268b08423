/*
 * A web view that lets callers replace or adjust the action mode it starts for text selection.
 * Callers build a listener through setListener. Each startActionMode override first lets WebView
 * create the mode, then passes it to the listener's handler and returns whatever the handler
 * returns.
 */
package com.solvilix.biz.base.text

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.webkit.WebView

class TextEngineView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * 添加 ContextMenu
     */
    private lateinit var mListener: ActionModeListener

    fun setListener(listenerBuilder: ActionModeListener.() -> Unit) {
        mListener = ActionModeListener().apply {
            listenerBuilder()
        }
    }

    inner class ActionModeListener {
        private var actionModeHandler: ((ActionMode) -> ActionMode)? = null

        fun actionModeHandler(): ((ActionMode) -> ActionMode)? = actionModeHandler

        fun onActionMode(action: (ActionMode) -> ActionMode) {
            actionModeHandler = action
        }
    }

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        val mode = super.startActionMode(callback)
        // Before setListener is called, the lateinit listener is unset, so the mode WebView
        // created is returned unchanged.
        if (::mListener.isInitialized) {
            return mListener.actionModeHandler()?.invoke(mode) ?: mode
        }
        return mode
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        val mode = super.startActionMode(callback, type)
        if (::mListener.isInitialized) {
            return mListener.actionModeHandler()?.invoke(mode) ?: mode
        }
        return mode
    }
}
