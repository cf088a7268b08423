/*
 * Connects the lesson text tab to a bound playback service and turns the service's callbacks into
 * calls on the tab's Listener. prepare() binds the service. When the connection arrives, the
 * widget registers its state listener and hands over the tab's lesson if the player holds a
 * different one. Playback positions are mapped to sentence indices through the lesson's sentence
 * start times, and seeking, sentence skipping and looping are built on the same mapping. The
 * widget also toggles the controls, full screen and subtitle line visibility, and release()
 * removes the listener and unbinds.
 */
package reviewwidget

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveReviewBinding
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder
import com.solvilix.biz.listen.learning.extensive.core.ReviewStateListener
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption
import com.solvilix.biz.listen.learning.extensive.review.widget.Mode
import com.solvilix.biz.listen.learning.grammy.utils.TimeUtils
import com.solvilix.tools.media.widget.subtitle.Subtitle

/**
 * The lesson text tab's media part: it binds the lesson playback service (the player the lesson
 * screen hands the lesson to) and drives it (play/pause, seek, sentence skip, loop), shows the
 * current sentence in the video slot's subtitle view, and reports the player's state to the tab.
 */
class MediaWidget(
    private val binding: BizListenLearningFragmentExtensiveReviewBinding,
    private var option: ReviewOption,
    private val activity: BizActivity,
    private val listener: Listener,
) {

    /**
     * The tab gets every playback event through this interface, both from the service callbacks in
     * state and from this widget's own seekTo, showControls and setSpeed.
     */
    interface Listener {
        fun onSubtitleIndexChanged(index: Int)
        fun onPlaybackStateChanged(playing: Boolean)
        fun onPlayStarted()
        fun onPlayPaused()
        fun onLessonLoaded(lesson: Lesson)
        fun onProgressUpdated(currentMs: Long, durationMs: Long)
        fun onLoadingChanged(isLoading: Boolean)
        fun onSubtitleEnd()
        fun onLessonStatusChanged(lesson: Lesson)
        fun onLessonSelected(lesson: Lesson)
        fun onSettingsChanged(isExpanded: Boolean)
        fun onPlayRequested()
        fun onSeek(position: Long, duration: Long, fromMedia: Boolean)
        fun onSpeedChanged(speed: Float)
    }

    /**
     * This is null until onServiceConnected and again after a disconnect or release, and every
     * control method returns early while it is null.
     */
    private var player: ReviewServiceBinder? = null
    /**
     * This is true only after bindService succeeded, so prepare binds at most once and release
     * unbinds only what was bound.
     */
    private var bound = false
    private var lesson: Lesson? = null
    /**
     * A value of -1 means the position is before the first sentence start or there are no
     * sentences; onProgress compares against it so that only changes are reported.
     */
    private var sentenceIndex = -1
    private var loop = false
    /**
     * This holds Mode's int value, which refreshSubtitle compares against the mode constants.
     */
    private var subtitleMode = Mode.ALL.mode
    private var fullscreen = false
    private var controlsShown = false
    private var speed = 1f

    /** The player is bound and holds this tab's lesson. */
    val isPrepared: Boolean
        get() = player != null

    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    /**
     * The player's position is truncated to Int, and it is 0 while unbound.
     */
    val currentPosition: Int
        get() = (player?.position ?: 0L).toInt()

    /**
     * This listener is added to the player in onServiceConnected and removed in release; its
     * callbacks forward to the tab's Listener.
     */
    private val state = object : ReviewStateListener("MediaWidget") {
        override fun onLessonLoaded(lesson: Lesson) {
            // A lesson the player moved to by itself (not the one this tab handed it) becomes the
            // tab's lesson.
            if (this@MediaWidget.lesson?.id == lesson.id) return
            this@MediaWidget.lesson = lesson
            listener.onLessonLoaded(lesson)
        }

        override fun onLessonChanged(lesson: Lesson) {
            listener.onLessonSelected(lesson)
        }

        override fun onPlayStateChanged(playing: Boolean) {
            listener.onPlaybackStateChanged(playing)
            if (playing) listener.onPlayStarted() else listener.onPlayPaused()
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            listener.onLoadingChanged(isLoading)
        }

        // Each progress tick is reported twice, as progress and as a seek with fromMedia true, and
        // then mapped to a sentence. With starts [0, 2500, 6000] and position 3000 the index is 1,
        // and the tab hears about it only when it differs from the last index. An index of -1 is
        // stored but not reported.
        override fun onProgress(position: Long, duration: Long) {
            listener.onProgressUpdated(position, duration)
            listener.onSeek(position, duration, true)
            val index = sentenceAt(position)
            if (index != sentenceIndex) {
                sentenceIndex = index
                if (index >= 0) listener.onSubtitleIndexChanged(index)
            }
        }

        // In loop mode a finished lesson restarts from 0; seekTo also reports that seek with
        // fromMedia false.
        override fun onLessonCompleted(lesson: Lesson) {
            listener.onSubtitleEnd()
            listener.onLessonStatusChanged(lesson)
            if (loop) {
                seekTo(0)
                player?.resume()
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder leaves player unset, so the widget stays unprepared.
            val bound = ReviewServiceBinder.Stub.asInterface(service) ?: return
            player = bound
            bound.addListener(state)
            val current = lesson
            // setLesson is called only when the ids differ, which covers a lesson bound before the
            // connection arrived.
            if (current != null && bound.lesson?.id != current.id) {
                bound.setLesson(current)
            }
        }

        // Only player is cleared here; bound stays true, so release still unbinds the connection.
        override fun onServiceDisconnected(name: ComponentName?) {
            player = null
        }
    }

    /** Binds the playback service; the lesson is handed to it once bound. */
    fun prepare() {
        if (!bound) {
            // A false result leaves bound false, so a later prepare tries again and release does
            // not unbind.
            bound = activity.bindService(ExtensiveReviewService.intentFor(activity), connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Before the service connects, the lesson is only stored, and onServiceConnected hands it
     * over; afterwards it is handed over at once if the ids differ.
     */
    fun bindLesson(lesson: Lesson, option: ReviewOption) {
        this.option = option
        this.lesson = lesson
        player?.let { if (it.lesson?.id != lesson.id) it.setLesson(lesson) }
    }

    private fun sentenceStarts(): List<Long> =
        lesson?.sentences?.map { TimeUtils.toMillis(it.start) } ?: emptyList()

    /**
     * This finds the last sentence whose start is at or before the position, which is -1 before
     * the first start or without a lesson. With starts [0, 2500, 6000] and position 7000 the
     * result is 2.
     */
    private fun sentenceAt(position: Long): Int {
        val starts = sentenceStarts()
        return starts.indexOfLast { it <= position }
    }

    /** Members-only hint over the video slot. */
    fun showVipHint() {
        binding.containerVideo.curtain.visibility = View.VISIBLE
    }

    fun hideVipHint() {
        binding.containerVideo.curtain.visibility = View.GONE
    }

    /**
     * Pausing is sent as a service command, and only while the player is playing.
     */
    fun pause() {
        val p = player ?: return
        if (p.isPlaying) ExtensiveReviewService.sendPauseCommand(activity)
    }

    /** Plays when paused and pauses when playing; fromUser also tells the tab a play was asked. */
    fun togglePlayback(fromUser: Boolean) {
        val p = player ?: return
        if (p.isPlaying) {
            pause()
        } else {
            if (fromUser) listener.onPlayRequested()
            p.resume()
        }
    }

    fun bindSubtitle(subtitle: Subtitle, modes: Array<Mode>, currentMode: Mode) {
        binding.containerVideo.subtitleView.setCue(subtitle)
        setSubtitleMode(currentMode.mode)
    }

    /** Shows the sentence lines the subtitle mode asks for. */
    fun refreshSubtitle() {
        val subtitleView = binding.containerVideo.subtitleView
        // ALL shows both lines, EN only the English line and CN only the translation; any other
        // value, such as NONE, hides both.
        subtitleView.setEnVisibility(subtitleMode == Mode.ALL.mode || subtitleMode == Mode.EN.mode)
        subtitleView.setCnVisibility(subtitleMode == Mode.ALL.mode || subtitleMode == Mode.CN.mode)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleMode = mode
        refreshSubtitle()
    }

    fun seekTo(position: Long) {
        val p = player ?: return
        p.seekTo(position)
        // Seeks made by this widget are reported with fromMedia false, which separates them from
        // progress ticks.
        listener.onSeek(position, p.duration, false)
    }

    /** Moves to the start of the next or previous sentence. */
    fun skipSentence(forward: Boolean) {
        val starts = sentenceStarts()
        if (starts.isEmpty()) return
        val current = sentenceAt(currentPosition.toLong())
        // With starts [0, 2500, 6000] and position 3000, the current index is 1, so forward seeks
        // to 6000 and back seeks to 0. On the last sentence, forward restarts it. Before the first
        // start the index is -1, and both directions clamp to sentence 0.
        val target = (if (forward) current + 1 else current - 1).coerceIn(0, starts.size - 1)
        seekTo(starts[target])
    }

    fun setLoopMode(autoLoop: Boolean) {
        loop = autoLoop
    }

    fun showControls(show: Boolean) {
        controlsShown = show
        binding.containerVideo.controllerRoot.root.visibility = if (show) View.VISIBLE else View.GONE
        listener.onSettingsChanged(show)
    }

    /** Seeks to the same share of the lesson as progress is of max. */
    fun seekProgress(progress: Int, max: Int, fromUser: Boolean) {
        val p = player ?: return
        if (max <= 0) return
        // The multiplication is done in Long, so with a duration of 120000, progress 30 and max
        // 100 the position is 36000; values not from the user are ignored.
        val position = p.duration * progress / max
        if (fromUser) seekTo(position)
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        listener.onSpeedChanged(speed)
    }

    fun setFullscreen(expand: Boolean) {
        fullscreen = expand
        binding.containerVideoSmall.visibility = if (expand) View.GONE else View.VISIBLE
    }

    /** The video controls or a full screen are open (back closes them). */
    fun hasOpenPanel(): Boolean {
        // One open panel is closed per call, full screen first and then the controls; true tells
        // the caller that back was consumed.
        if (fullscreen) {
            setFullscreen(false)
            return true
        }
        if (controlsShown) {
            showControls(false)
            return true
        }
        return false
    }

    fun release() {
        // The listener is removed while player is still set, then the connection is unbound; a
        // second call only clears state again because bound is false and player is null.
        player?.removeListener(state)
        if (bound) {
            activity.unbindService(connection)
        }
        bound = false
        player = null
    }
}
