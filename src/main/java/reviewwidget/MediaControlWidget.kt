/*
 * Wires the lesson control bar's views to a Listener and mirrors the player state its owner pushes
 * back. The init block registers each click, check and seek handler once. The widget itself only
 * flips its fullscreen flag, toggles the more panel, tracks the chosen vocabulary level and picks
 * the next speed from the last speed it was given. setSpeed, setRepeatMode, updatePosition,
 * resetControls, pausePlayback and bindSubtitle store the values (speed, duration, playing,
 * current cue) that later drive speed cycling, seek targets, togglePlay and seekBackward. The
 * levels button does nothing until bindVocabLevels has supplied a non-empty list.
 */
package reviewwidget

import android.view.View
import android.widget.SeekBar
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveReviewBinding
import com.solvilix.biz.listen.learning.extensive.review.dialog.VocabLevelsDialog
import com.solvilix.tools.media.widget.subtitle.Subtitle
import userlevel.UserLevelHelper

/**
 * The lesson text tab's control bar: previous/next sentence, single-sentence repeat, the "more"
 * panel (page repeat, interval repeat, speed, vocabulary level), the media switch and the seek
 * bar with its times. Taps go to the tab through [Listener]; the tab pushes the player's state
 * back (position, loading, speed, repeat).
 */
class MediaControlWidget(
    private val binding: BizListenLearningFragmentExtensiveReviewBinding,
    private val activity: BizActivity,
    private val hasCrossLearn: Boolean,
    private val listener: Listener,
) {

    interface Listener {
        fun onPrevSentence()
        fun onSingleCycleChanged(isSingleCycle: Boolean)
        fun onLoopChanged(autoLoop: Boolean)
        fun onNextSentence()
        fun onAutoPlayToggled(autoPlay: Boolean)
        fun onPlayRequest()
        fun onOptionSelected(index: Int)
        fun onSeekStart(position: Long)
        fun onSeekRequest()
        fun onSeekTouch()
        fun onSeekProgress(seekBar: SeekBar, progress: Int)
        fun onSpeedSelected(speed: Float)
        fun onFullscreenChanged(expand: Boolean)
        fun onMoreClicked()
    }

    /**
     * Speeds cycle in this order and wrap: a tap at 1.5x asks for 0.75x.
     */
    private val speeds = floatArrayOf(0.75f, 1f, 1.25f, 1.5f)
    /**
     * Set by resetControls and cleared by pausePlayback. togglePlay and seekBackward branch on it.
     */
    private var playing = false
    /**
     * The last duration given to updatePosition. The seek bar's position is scaled against it when
     * a drag ends.
     */
    private var duration = 0L
    private var fullscreen = false
    private var speed = 1f
    private var levels: List<ExtensiveApi.VocabLevel> = emptyList()
    /**
     * Index into levels of the chosen level; -1 when none is chosen or the id was not found.
     */
    private var levelIndex = -1
    /**
     * The sentence set by bindSubtitle; seekBackward jumps to its start time.
     */
    private var cue: Subtitle? = null

    init {
        val control = binding.controlView
        control.ivPrevCue.setOnClickListener { listener.onPrevSentence() }
        control.ivNextCue.setOnClickListener { listener.onNextSentence() }
        // A CompoundButton also fires this listener when its state is set in code. setRepeatMode
        // changing the box therefore reports onSingleCycleChanged back as well.
        control.cbRepeatSentence.setOnCheckedChangeListener { _, checked -> listener.onSingleCycleChanged(checked) }
        control.ivControlMore.setOnClickListener {
            val more = binding.flControlMore
            // Each tap flips the panel between shown and gone; setupControls closes it again.
            more.visibility = if (more.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            listener.onMoreClicked()
        }
        control.ivMediaSwitch.setOnClickListener {
            // Only this local flag tracks fullscreen, so it flips on every tap whatever the screen
            // actually shows.
            fullscreen = !fullscreen
            listener.onFullscreenChanged(fullscreen)
        }
        val more = binding.containerMoreControl
        more.cbRepeatPage.setOnCheckedChangeListener { _, checked -> listener.onLoopChanged(checked) }
        // Interval repeat waits after each sentence: no automatic play of the next one.
        more.cbRepeatInterval.setOnCheckedChangeListener { _, checked -> listener.onAutoPlayToggled(!checked) }
        more.speedContainer.setOnClickListener {
            // From 1.0 the next index is 2, giving 1.25. A speed not in the list gives
            // indexOfFirst -1, so the next index is 0 and 0.75 is asked for. The stored speed
            // changes only when setSpeed is called back.
            val next = speeds[(speeds.indexOfFirst { it == speed } + 1) % speeds.size]
            listener.onSpeedSelected(next)
        }
        // The levels dialog posts the choice (VocabLevelEvent) to the tab; it is kept on the device.
        more.ivVocabLevels.setOnClickListener {
            if (levels.isNotEmpty()) {
                // getOrNull turns an index of -1 into no preselected level.
                val dialog = VocabLevelsDialog(activity, levels.getOrNull(levelIndex), levels)
                dialog.setListener(object : VocabLevelsDialog.VocabLevelListener {
                    override fun onLevelSelected(level: ExtensiveApi.VocabLevel) {
                        // indexOf gives -1 for a level not in the current list.
                        levelIndex = levels.indexOf(level)
                        UserLevelHelper.setUserLevel(activity, level.id)
                    }

                    override fun onCleared() {
                        levelIndex = -1
                        UserLevelHelper.setUserLevel(activity, "")
                    }
                })
                dialog.show(activity.supportFragmentManager, "vocab_levels")
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are reported; progress set by updatePosition is not.
                if (fromUser) listener.onSeekProgress(seekBar, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener.onSeekTouch()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The guard avoids dividing by a zero max. With duration 60000 ms, progress 250
                // and max 1000, the seek target is 15000 ms. The product is computed as a Long, so
                // long media does not overflow.
                if (seekBar.max > 0) listener.onSeekStart(duration * seekBar.progress / seekBar.max)
            }
        })
    }

    /** Playback (re)started: the bar shows playing. */
    fun resetControls() {
        playing = true
        // Playback restarting enables dragging again after setLoading(true) disabled it.
        binding.seekBar.isEnabled = true
    }

    fun pausePlayback() {
        playing = false
    }

    /** A lesson was loaded: the bar starts from the beginning, the "more" panel closed. */
    fun setupControls() {
        binding.seekBar.progress = 0
        binding.flControlMore.visibility = View.GONE
        // With cross-learning the listen and speak buttons are hidden; without it they are shown.
        binding.controlView.flListen.visibility = if (hasCrossLearn) View.GONE else View.VISIBLE
        binding.controlView.flSpeak.visibility = if (hasCrossLearn) View.GONE else View.VISIBLE
    }

    fun setLoading(isLoading: Boolean) {
        binding.seekBar.isEnabled = !isLoading
    }

    fun setShowVideo(show: Boolean) {
        binding.containerVideo.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setRepeatMode(repeatMode: RepeatState) {
        binding.controlView.cbRepeatSentence.isChecked = repeatMode.isEnabled
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        // Kotlin prints floats with their decimals, so 1f shows as "1.0x" and 1.25f as "1.25x".
        binding.containerMoreControl.tvSpeed.text = "${speed}x"
    }

    fun bindSubtitle(subtitle: Subtitle) {
        cue = subtitle
    }

    /**
     * index is not used; only the position and duration reach the bar.
     */
    fun updateProgress(index: Int, position: Long, duration: Long) {
        updatePosition(position, duration)
    }

    fun updatePosition(position: Long, duration: Long) {
        this.duration = duration
        binding.tvStart.text = format(position)
        binding.tvEnd.text = format(duration)
        if (duration > 0) {
            // With position 30000 ms, duration 120000 ms and max 1000, progress is 250. A duration
            // of 0 leaves the progress unchanged rather than dividing by zero.
            binding.seekBar.progress = (position * binding.seekBar.max / duration).toInt()
        }
    }

    private fun format(ms: Long): String {
        // 125000 ms is 125 s, shown as "02:05". Minutes are not capped at 59, so 3725000 ms shows
        // as "62:05".
        val sec = ms / 1000
        return String.format("%02d:%02d", sec / 60, sec % 60)
    }

    /** The lesson's vocabulary levels; the user's level is the one the levels button starts from. */
    fun bindVocabLevels(levels: List<ExtensiveApi.VocabLevel>?, userLevelId: String?) {
        this.levels = levels ?: emptyList()
        // -1 when userLevelId is null or matches no level, so the dialog then opens with no
        // preselection.
        levelIndex = this.levels.indexOfFirst { it.id == userLevelId }
        // The levels button is shown only when there are levels to choose from.
        binding.containerMoreControl.ivVocabLevels.visibility = if (this.levels.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Space key: pauses a playing lesson, else opens the player's controls to play. */
    fun togglePlay() {
        if (playing) listener.onPlayRequest() else listener.onSeekRequest()
    }

    fun seekBackward() {
        val current = cue
        // While playing with a sentence bound, this restarts the current sentence from its start
        // time. Otherwise it moves to the previous sentence.
        if (current != null && playing) listener.onSeekStart(current.startTime) else listener.onPrevSentence()
    }

    fun seekForward() {
        // Forward always moves to the next sentence, whatever the play state.
        listener.onNextSentence()
    }
}
