/*
 * Drives the lesson's two player controls: the small controller over the video (with the bottom
 * bar's seek bar, times and play button below the video) and the fullscreen controller. It shows
 * the play state and the progress, and shows the controller of the current mode on a tap, hiding
 * it again after three seconds.
 */
package com.solvilix.school.video.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.solvilix.school.R
import java.util.Locale

class ControllerManager(
    private val simpleControllerRoot: View,
    private val simpleControllerContent: View,
    private val btnSimpleFullscreen: ImageView,
    private val fullscreenControllerRoot: View,
    private val fullscreenControllerContent: View,
    private val fullscreenControllerBack: ImageView,
    private val btnFullscreenPlayPause: ImageView,
    private val fullscreenSeekbar: SeekBar,
    private val fullscreenTimeIndicator: TextView,
    private val btnFullscreenExit: ImageView,
    private val seekBottom: SeekBar,
    private val tvStart: TextView,
    private val tvEnd: TextView,
    private val ivMediaSwitch: ImageView
) {
    private val handler = Handler(Looper.getMainLooper())
    private val autoHide = Runnable { hideControllers() }
    private var fullscreen = false

    fun setup() {
        fullscreenControllerRoot.visibility = View.GONE
        simpleControllerRoot.visibility = View.VISIBLE
        simpleControllerContent.visibility = View.GONE
        fullscreenControllerContent.visibility = View.GONE
        btnSimpleFullscreen.visibility = View.VISIBLE
        fullscreenControllerBack.visibility = View.VISIBLE
        btnFullscreenExit.visibility = View.VISIBLE
        updateProgress(0, 0, false)
        updateFullscreenProgress(0, 0)
        setPlaying(false)
    }

    /** Switches which controller shows: the fullscreen one over the whole screen, or the small one. */
    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        fullscreenControllerRoot.visibility = if (fullscreen) View.VISIBLE else View.GONE
        simpleControllerRoot.visibility = if (fullscreen) View.GONE else View.VISIBLE
        showControllers()
    }

    fun setPlaying(playing: Boolean) {
        val icon = if (playing) R.drawable.ic_pause else R.drawable.ic_play
        ivMediaSwitch.setImageResource(icon)
        btnFullscreenPlayPause.setImageResource(icon)
    }

    /** While the user drags (fromUser) only the time labels follow; the thumb is theirs. */
    fun updateProgress(positionMs: Long, durationMs: Long, fromUser: Boolean) {
        if (seekBottom.max != durationMs.toInt()) {
            seekBottom.max = durationMs.toInt()
        }
        if (!fromUser) {
            seekBottom.progress = positionMs.toInt()
        }
        tvStart.text = format(positionMs)
        tvEnd.text = format(durationMs)
    }

    fun updateFullscreenProgress(positionMs: Long, durationMs: Long) {
        if (fullscreenSeekbar.max != durationMs.toInt()) {
            fullscreenSeekbar.max = durationMs.toInt()
        }
        fullscreenSeekbar.progress = positionMs.toInt()
        fullscreenTimeIndicator.text = format(positionMs) + " / " + format(durationMs)
    }

    fun showControllers() {
        currentContent().visibility = View.VISIBLE
        handler.removeCallbacks(autoHide)
        handler.postDelayed(autoHide, 3000)
    }

    fun hideControllers() {
        handler.removeCallbacks(autoHide)
        simpleControllerContent.visibility = View.GONE
        fullscreenControllerContent.visibility = View.GONE
    }

    fun isControllerVisible(): Boolean = currentContent().visibility == View.VISIBLE

    fun release() {
        handler.removeCallbacks(autoHide)
    }

    private fun currentContent(): View = if (fullscreen) fullscreenControllerContent else simpleControllerContent

    /** Whole seconds as m:ss, e.g. 282000 ms gives 4:42. */
    private fun format(ms: Long): String {
        val seconds = (if (ms < 0) 0 else ms) / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
