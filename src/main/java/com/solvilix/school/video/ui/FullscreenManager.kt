/*
 * Switches the lesson screen between its normal layout (toolbar, video on top, sentence list
 * below) and fullscreen video (toolbar and list hidden, the video filling the window, subtitles
 * over it, the fullscreen controller), and keeps the small video's height to the video's shape.
 */
package com.solvilix.school.video.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.solvilix.tools.media.widget.subtitle.SubtitleView

class FullscreenManager(
    private val resources: Resources,
    private val window: Window,
    private val topNavigation: View,
    private val containerVideoSmall: View,
    private val contentArea: View,
    private val subtitleView: SubtitleView,
    private val videoPlayerManager: VideoPlayerManager,
    private val controllerManager: ControllerManager
) {
    private var fullscreen = false
    /** Height over width of the video, 9:16 until the player reports its size. */
    private var aspect = 9f / 16f

    fun isFullscreen(): Boolean = fullscreen

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        topNavigation.visibility = if (fullscreen) View.GONE else View.VISIBLE
        contentArea.visibility = if (fullscreen) View.GONE else View.VISIBLE
        subtitleView.visibility = if (fullscreen) View.VISIBLE else View.GONE
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        applyHeight()
        controllerManager.setFullscreen(fullscreen)
    }

    fun onVideoSizeChanged(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            aspect = height.toFloat() / width
            applyHeight()
        }
    }

    private fun applyHeight() {
        val params = containerVideoSmall.layoutParams ?: return
        params.height = if (fullscreen) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (resources.displayMetrics.widthPixels * aspect).toInt()
        }
        containerVideoSmall.layoutParams = params
    }
}
