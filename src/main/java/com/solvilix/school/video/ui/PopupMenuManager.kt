/*
 * The lesson screen's two pop-up menus: the play order (list loop, single sentence, auto pause),
 * anchored on the play-order button, and the playback speed, anchored on the speed label. The
 * current choice is checked; a pick goes to the caller's callback.
 */
package com.solvilix.school.video.ui

import android.content.Context
import android.view.Menu
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

class PopupMenuManager(
    private val context: Context,
    private val ivPlayOrderMenu: ImageView,
    private val tvPlaybackSpeed: TextView
) {
    interface PlayOrderMenuCallback {
        fun onListLoop()
        fun onSingleMode()
        fun onAutoPause()
    }

    interface SpeedMenuCallback {
        fun onSpeedSelected(speed: Float)
    }

    /**
     * The menu now on screen, so that a new menu or dismiss can close it; at most one is kept.
     */
    private var popup: PopupMenu? = null

    fun showPlayOrderMenu(current: PlayModeManager.PlayMode, callback: PlayOrderMenuCallback) {
        // Closes any open menu first, so opening either menu closes the other.
        dismiss()
        val menu = PopupMenu(context, ivPlayOrderMenu)
        val modes = listOf(
            PlayModeManager.PlayMode.REPEAT_ARTICLE to "列表循环",
            PlayModeManager.PlayMode.REPEAT_SENTENCE to "单句循环",
            PlayModeManager.PlayMode.SEQUENCE to "自动暂停"
        )
        // Each item's id and order are its index in modes, which is how the click listener maps an
        // item back to its mode; for example, id 1 is REPEAT_SENTENCE.
        modes.forEachIndexed { i, (mode, title) ->
            menu.menu.add(Menu.NONE, i, i, title).isChecked = mode == current
        }
        // Makes the group exclusive, so the checked flag marks a single current choice.
        menu.menu.setGroupCheckable(Menu.NONE, true, true)
        menu.setOnMenuItemClickListener { item ->
            when (modes[item.itemId].first) {
                PlayModeManager.PlayMode.REPEAT_ARTICLE -> callback.onListLoop()
                PlayModeManager.PlayMode.REPEAT_SENTENCE -> callback.onSingleMode()
                PlayModeManager.PlayMode.SEQUENCE -> callback.onAutoPause()
            }
            // Returning true marks the click as handled.
            true
        }
        popup = menu
        menu.show()
    }

    fun showSpeedMenu(current: Float, callback: SpeedMenuCallback) {
        dismiss()
        val menu = PopupMenu(context, tvPlaybackSpeed)
        // The label is the Float's own text plus an x, so 0.75f gives 0.75x and 1.0f gives 1.0x.
        // Checking uses exact Float equality, so a current speed not in SPEEDS checks no item.
        SPEEDS.forEachIndexed { i, speed ->
            menu.menu.add(Menu.NONE, i, i, "${speed}x").isChecked = speed == current
        }
        menu.menu.setGroupCheckable(Menu.NONE, true, true)
        menu.setOnMenuItemClickListener { item ->
            callback.onSpeedSelected(SPEEDS[item.itemId])
            true
        }
        popup = menu
        menu.show()
    }

    fun dismiss() {
        // Does nothing when no menu is held, and clearing the reference drops the dismissed menu.
        popup?.dismiss()
        popup = null
    }

    companion object {
        /**
         * Item ids index into this list, so its order sets both the menu order and the value each
         * item returns.
         */
        private val SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    }
}
