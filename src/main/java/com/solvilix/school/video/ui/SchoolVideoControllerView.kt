/*
 * Binds a play toggle, a seek bar and two time labels found under a given root view, and turns
 * user input into callbacks. The seek bar range is the duration in milliseconds. renderTimeline
 * keeps the bar and both labels in step with playback, except during a drag, when only the
 * current-time label follows the thumb. A seek is reported once, on release, and play-state
 * changes made through setPlayChecked never fire the play callback.
 */
package com.solvilix.school.video.ui

import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.Keep

import com.solvilix.school.R

import java.util.Formatter
import java.util.Locale

@Keep
class SchoolVideoControllerView(root: View) {
    private val btnPlay: CheckBox = root.findViewById(R.id.btnPlay)
    private val progress: SeekBar = root.findViewById(R.id.progress)
    private val txtCurrent: TextView = root.findViewById(R.id.txtCurrent)
    private val txtDuration: TextView = root.findViewById(R.id.txtDuration)

    /**
     * True between touch start and touch stop; while it is set, renderTimeline leaves the thumb
     * and the current-time label alone.
     */
    private var dragging = false
    private var durationMs: Long = 0
    private var onSeek: ((Long) -> Unit)? = null
    private var onPlayChecked: ((Boolean) -> Unit)? = null

    init {
        // Zero until the first renderTimeline call sets the duration.
        progress.max = 0
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    txtCurrent.text = timeMs2String(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                dragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                dragging = false
                // Seeks to the thumb position in milliseconds, once per drag.
                onSeek?.invoke(progress.progress.toLong())
            }
        })

        btnPlay.setOnCheckedChangeListener { _, isChecked ->
            onPlayChecked?.invoke(isChecked)
        }
    }

    private fun timeMs2String(ms: Long): String {
        val time = if (ms < 0) 0L else ms
        // Rounds to the nearest second: 61,499 ms gives 61 s, shown as 1:01, and negative input
        // shows 0:00.
        val totalSeconds = (time + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val timeStr = StringBuilder()
        if (hours > 0) {
            Formatter(timeStr, Locale.getDefault()).format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            Formatter(timeStr, Locale.getDefault()).format("%d:%02d", minutes, seconds)
        }
        return timeStr.toString()
    }

    fun renderTimeline(positionMs: Long, durationMs: Long) {
        this.durationMs = durationMs
        // The duration label is rewritten only when the duration changes, not on every progress
        // tick.
        if (progress.max != durationMs.toInt()) {
            progress.max = durationMs.toInt()
            txtDuration.text = timeMs2String(durationMs)
        }
        // Keep the thumb where the user is dragging it
        if (dragging) {
            return
        }
        progress.progress = positionMs.toInt()
        txtCurrent.text = timeMs2String(positionMs)
    }

    fun setOnSeekCallback(cb: (Long) -> Unit) {
        onSeek = cb
    }

    fun setPlayChecked(checked: Boolean) {
        // Detach the listener so that changing the state here does not fire the callback
        btnPlay.setOnCheckedChangeListener(null)
        btnPlay.isChecked = checked
        btnPlay.setOnCheckedChangeListener { _, isChecked ->
            onPlayChecked?.invoke(isChecked)
        }
    }

    fun setPlayCheckedCallback(cb: (Boolean) -> Unit) {
        onPlayChecked = cb
    }
}
