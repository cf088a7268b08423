/*
 * Keeps the player controller in step with seek bar changes and fires a one-time callback as
 * playback passes each interactive marker. It reads and writes state owned by
 * PlayerControllerView: the seeking flag, the current marker index (speedIndex) and the hide
 * action. Marker checks are skipped while seeking is true, so dragging the thumb past a marker
 * never fires it.
 */
package com.solvilix.biz.base.media.video.cview

import android.widget.SeekBar

import com.solvilix.biz.base.databinding.BizTpBaseLayoutPlayerControllerViewBinding

internal class SeekListener(
    private val binding: BizTpBaseLayoutPlayerControllerViewBinding,
    private val view: PlayerControllerView
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            // Only user drags refresh the time label here.
            binding.tpBaseMediaTimeline.updateTimeText(progress.toLong(), view.mDuration)
        }
        // A marker becomes current just before it is reached and is reported once it has been passed
        if (!view.seeking) view.interactiveSeconds?.forEachIndexed { index, second ->
            val rule1 = second - progress > 0 && second - progress < 500
            val rule2 = second - progress < 0 && progress - second < 500

            if (rule1) {
                if (index != view.speedIndex)
                    view.speedIndex = index
            } else {
                // With marker 10000, progress 9700 marks it current and progress 10200 fires the
                // callback once. Resetting speedIndex to -1 keeps later ticks from firing it
                // again.
                if (rule2 && view.speedIndex == index) {
                    view.speedIndex = -1
                    view.mCallbacks?.speedCallback?.invoke(index)
                }
            }

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        view.seeking = true
        // Stops the controller from hiding while the thumb is held.
        view.removeCallbacks(view.mHideAction)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        view.seeking = false
        // The final position is reported only on release, not on every drag step.
        view.mCallbacks?.progressCallback?.invoke(seekBar!!.progress.toLong())
        view.scheduleHide()
    }
}
