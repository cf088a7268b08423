/*
 * Callback that hides the toolbar and text input when given true, and shows both again when given
 * false.
 */
package com.solvilix.biz.broadcast.detail

import android.view.View

/**
 * 切换工具栏与输入框的显示
 */
internal class HideToolbarOnFullScreen(
    private val activity: BroadcastDetailActivity
) : (Boolean) -> Unit {

    override fun invoke(off: Boolean): Unit = when {
        off -> {
            // GONE rather than INVISIBLE, so the toolbar also gives up its layout space while
            // hidden.
            activity.binding.streamingViewToolbar.visibility = View.GONE
            activity.textInput.hide()
        }
        else -> {
            activity.binding.streamingViewToolbar.visibility = View.VISIBLE
            activity.textInput.show()
        }
    }
}
