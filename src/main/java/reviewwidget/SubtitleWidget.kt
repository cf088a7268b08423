/*
 * Shows a lesson's sentences as a list that follows the playing sentence and reacts to the
 * player's progress. The media side calls onSubtitleIndexChanged and updateCurrent with positions,
 * and this widget answers through its Listener, mostly with onSubtitleSeek to a sentence start.
 * updateCurrent applies the single-sentence repeat or the interval mode at each sentence end. The
 * interval pause is a delayed runnable on the main handler, which is cancelled by a play request,
 * by turning auto play on, or by release. The shared RepeatState is updated whenever
 * single-sentence repeat changes, and the rows rebind from the mode, current index and vocabulary
 * explanations.
 */
package reviewwidget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveReviewBinding
import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.model.LessonSentence
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption
import com.solvilix.biz.listen.learning.extensive.review.widget.Mode
import com.solvilix.biz.listen.learning.grammy.utils.TimeUtils
import com.solvilix.tools.media.widget.subtitle.Subtitle
import range.RangeSelector

/**
 * The lesson text: the lesson's sentences (English and translation, as the subtitle mode asks)
 * in the tab's list, following the playing sentence. A tap plays from a sentence, a long press on
 * a sentence with a vocabulary explanation opens it. It keeps the single-sentence repeat and the
 * interval mode (a pause after each sentence, then play on), and the foot under the text.
 */
class SubtitleWidget(
    private val activity: BizActivity,
    private val binding: BizListenLearningFragmentExtensiveReviewBinding,
    private var option: ReviewOption?,
    private val listener: Listener,
) : DefaultLifecycleObserver {

    /**
     * The tab implements this interface; most calls ask it to seek, resume or refresh the subtitle
     * it shows.
     */
    interface Listener {
        fun onModeChanged(mode: Mode)
        fun onRepeatModeChanged(repeatMode: RepeatState)
        fun onAutoResume()
        fun onSubtitleReady(subtitle: Subtitle, modes: Array<Mode>, currentMode: Mode)
        fun onSubtitleSeek(resumePosition: Long)
        fun getCurrentPosition(): Int
        fun onProgressChanged(index: Int, position: Long, duration: Long)
        fun onFinished()
        fun onIdle()
        fun onShareClick()
        fun onVocabClick(index: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var lesson: Lesson? = null
    private var sentences: List<LessonSentence> = emptyList()
    private var mode = Mode.ALL
    /**
     * A value of -1 means no highlighted sentence; otherwise it indexes sentences.
     */
    private var current = -1
    /**
     * This is cleared when the user drags the list, and set again by a row tap, a play request,
     * resetSubtitleScroll or onSeekStart.
     */
    private var follow = true
    private var singleCycle = false
    /**
     * When this is false, updateCurrent runs the interval mode at each sentence end.
     */
    private var autoPlay = true
    /**
     * This object is shared with the control bar; setRepeatEnabled replaces it, and setSingleCycle
     * writes its range.
     */
    private var repeatState: RepeatState = RepeatState.create()
    private var profile: UserProfile? = null
    private var explanations: ExtensiveApi.VocabExplanations? = null
    private var userLevel: ExtensiveApi.VocabLevel? = null
    private var notebookVocabs: List<KtListenApi.LessonVocab> = emptyList()
    private var playbackStatus = 0
    private var availableCount = 0
    private var panelShowing = false
    /**
     * This makes sure the seek to the opening sentence happens once per widget.
     */
    private var seekDone = false
    private val adapter = SentenceAdapter()
    /**
     * updateCurrent posts this runnable with a delay; removing it cancels a pending interval
     * resume.
     */
    private val resume = Runnable { listener.onAutoResume() }

    init {
        val list = binding.indicatorWrapper.recyclerView
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a user drag stops the list from following playback; programmatic scrolls do
                // not clear follow.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) follow = false
            }
        })
        val controller = binding.containerVideo.controllerRoot
        controller.modeAll.setOnClickListener { changeMode(Mode.ALL) }
        controller.modeEn.setOnClickListener { changeMode(Mode.EN) }
        controller.modeCn.setOnClickListener { changeMode(Mode.CN) }
        controller.modeNone.setOnClickListener { changeMode(Mode.NONE) }
        binding.indicatorWrapper.footContainer.crossLearnFootWrapper.setOnClickListener { listener.onShareClick() }
    }

    private fun changeMode(mode: Mode) {
        this.mode = mode
        // Every row shows text chosen by mode, so all rows are rebound.
        adapter.notifyDataSetChanged()
        listener.onModeChanged(mode)
    }

    fun bindLesson(lesson: Lesson?, option: ReviewOption) {
        this.option = option
        this.lesson = lesson
        sentences = lesson?.sentences ?: emptyList()
        // The highlight is kept across lessons unless it is out of range for the new sentence
        // list.
        if (current >= sentences.size) current = -1
        binding.indicatorWrapper.noSubtitle.visibility = if (sentences.isEmpty()) View.VISIBLE else View.GONE
        binding.indicatorWrapper.footContainer.crossLearnFootWrapper.visibility = View.GONE
        adapter.notifyDataSetChanged()
        // This runs after sentences is set, because the opening seek needs the sentences to find
        // its index.
        setRepeatSource(option)
    }

    fun bindCrossLearn(lesson: Lesson?, option: ReviewOption, crossLearnData: CrossLearnData) {
        bindLesson(lesson, option)
        binding.indicatorWrapper.footContainer.crossLearnFootWrapper.visibility = View.VISIBLE
    }

    fun updateProfile(profile: UserProfile?) {
        this.profile = profile
    }

    /** The lesson's action status (its default mode or UGC permission). */
    fun setPlaybackStatus(status: Int) {
        playbackStatus = status
    }

    fun setAvailableCount(count: Int) {
        availableCount = count
    }

    fun setUserLevel(level: ExtensiveApi.VocabLevel?) {
        userLevel = level
        adapter.notifyDataSetChanged()
    }

    fun setVocabExplanations(explanations: ExtensiveApi.VocabExplanations?) {
        this.explanations = explanations
        adapter.notifyDataSetChanged()
    }

    /** The words of the lesson in the user's notebook. */
    fun setSubtitles(vocabs: List<KtListenApi.LessonVocab>?) {
        notebookVocabs = vocabs ?: emptyList()
    }

    /** Plays from the sentence the screen was opened at (once a lesson is bound). */
    fun setRepeatSource(option: ReviewOption) {
        this.option = option
        val sequence = option.seekToSequence
        // With seekToSequence 5 and sentences numbered 3 to 9, the index is 2 and playback seeks
        // to that sentence's start. A sequence of 0 or less, an empty list or an earlier seek
        // skips this.
        if (seekDone || sequence <= 0 || sentences.isEmpty()) return
        val index = sentences.indexOfFirst { it.sequence == sequence }
        if (index >= 0) {
            seekDone = true
            listener.onSubtitleSeek(start(index))
        }
    }

    /** A non-member's preview of a members-only lesson: the notice over the text. */
    fun setNotice(show: Boolean) {
        binding.indicatorWrapper.tipContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setButton(button: ButtonBean?) {
        val view = binding.indicatorWrapper.footContainer.btnListenCarefully
        view.visibility = if (button == null) View.GONE else View.VISIBLE
        view.text = button?.title
    }

    fun onSubtitleIndexChanged(index: Int) {
        if (index < 0 || index >= sentences.size) return
        val previous = current
        current = index
        // Only the old and new rows are redrawn; previous is -1 on the first change.
        if (previous >= 0) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(index)
        if (follow) binding.indicatorWrapper.recyclerView.scrollToPosition(index)
        // Each change hands the tab a cue for the new sentence, together with all modes and the
        // current mode.
        listener.onSubtitleReady(cue(index), Mode.values(), mode)
    }

    fun resetSubtitleScroll() {
        follow = true
        if (current >= 0) binding.indicatorWrapper.recyclerView.scrollToPosition(current)
    }

    fun updateProgress(currentMs: Long, durationMs: Long) {
        listener.onProgressChanged(current, currentMs, durationMs)
    }

    /** The lesson played to its end. */
    fun onSubtitleEnd() {
        // Clearing current removes the highlight and stops updateCurrent from acting until a new
        // index arrives.
        current = -1
        adapter.notifyDataSetChanged()
        listener.onIdle()
    }

    fun updateLessonStatus(lesson: Lesson) {
        binding.indicatorWrapper.footContainer.normalFootWrapper.visibility =
            if (lesson.isCompleted) View.VISIBLE else View.GONE
    }

    fun setRepeatEnabled(repeatMode: RepeatState) {
        repeatState = repeatMode
    }

    fun onPlayRequested() {
        handler.removeCallbacks(resume)
        resetSubtitleScroll()
    }

    /**
     * The player's position: at the end of the playing sentence the single-sentence repeat plays
     * it again, and the interval mode pauses, then plays on after as long as the sentence took.
     */
    fun updateCurrent(position: Long, fromMedia: Boolean) {
        // Only progress ticks with a highlighted sentence count here. For a sentence from 2000 to
        // 5000 ms and a position of 5100, repeat seeks back to 2000. With auto play off, the tab
        // is told the sentence finished and a resume is posted 3000 ms later. Ticks after the end
        // repeat this, and removeCallbacks keeps a single pending resume.
        if (!fromMedia || current < 0) return
        val end = end(current)
        if (end <= 0 || position < end) return
        if (singleCycle) {
            listener.onSubtitleSeek(start(current))
        } else if (!autoPlay) {
            listener.onFinished()
            handler.removeCallbacks(resume)
            handler.postDelayed(resume, end - start(current))
        }
    }

    fun navigateSentence(forward: Boolean) {
        if (sentences.isEmpty()) return
        // When current is -1, both directions land on sentence 0, and the ends clamp to the first
        // and last sentence.
        val index = (if (forward) current + 1 else current - 1).coerceIn(0, sentences.size - 1)
        listener.onSubtitleSeek(start(index))
        // In repeat mode the repeat range moves to the sentence just navigated to.
        if (singleCycle) setSingleCycle(true, index)
    }

    fun setSingleCycle(isSingleCycle: Boolean) {
        setSingleCycle(isSingleCycle, current)
    }

    private fun setSingleCycle(isSingleCycle: Boolean, index: Int) {
        singleCycle = isSingleCycle
        repeatState.setCurrent(
            if (isSingleCycle && index >= 0) RangeSelector.Range(true, index, index, start(index), end(index)) else null
        )
        listener.onRepeatModeChanged(repeatState)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        // Turning auto play on drops any interval pause that is still waiting.
        if (autoPlay) handler.removeCallbacks(resume)
    }

    /** A vocabulary level picked from the control bar's levels. */
    fun selectOption(index: Int) {
        // An index out of range clears the level.
        setUserLevel(lesson?.vocabLevels?.getOrNull(index))
    }

    /** The user drags the seek bar: the text follows the new position. */
    fun onSeekStart() {
        follow = true
    }

    fun showMoreMenu() {
        // Only the panel's current visibility is recorded here; the panel itself is not shown.
        panelShowing = binding.flControlMore.visibility == View.VISIBLE
    }

    fun hidePanel() {
        panelShowing = false
        binding.flControlMore.visibility = View.GONE
    }

    /** Closes the "more" panel if it is open; true when it was. */
    fun isPanelShowing(): Boolean {
        // This closes the panel and reports whether it was open, so back is consumed only once.
        val showing = panelShowing
        if (showing) hidePanel()
        return showing
    }

    /** Plays the current sentence again. */
    fun handleBack() {
        if (current >= 0) listener.onSubtitleSeek(start(current))
    }

    /**
     * The widget is registered as a lifecycle observer, so a destroyed owner drops every pending
     * runnable.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * start and end convert the sentence times with TimeUtils.toMillis, and index must be within
     * sentences.
     */
    private fun start(index: Int): Long = TimeUtils.toMillis(sentences[index].start)

    private fun end(index: Int): Long = TimeUtils.toMillis(sentences[index].end)

    private fun cue(index: Int): Subtitle = Subtitle().apply {
        val sentence = sentences[index]
        text = sentence.content
        subText = sentence.translation
        startTime = start(index)
        endTime = end(index)
    }

    /** The explanation of a sentence's word, by its index in the explanations, or -1. */
    private fun explanationOf(sentence: LessonSentence): Int =
        explanations?.explanations?.indexOfFirst { it.explanationSentence?.sequence == sentence.sequence } ?: -1

    /**
     * The adapter reads the outer widget's sentences, mode, current and explanations, so a notify
     * call is enough after any of them changes.
     */
    private inner class SentenceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = sentences.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The padding is 12 dp in pixels horizontally and half of that vertically.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding / 2, padding, padding / 2)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sentence = sentences[position]
            val view = holder.itemView as TextView
            view.text = when (mode) {
                // listOfNotNull drops a missing translation, so only the English line shows.
                Mode.ALL -> listOfNotNull(sentence.content, sentence.translation).joinToString("\n")
                Mode.EN -> sentence.content
                Mode.CN -> sentence.translation
                Mode.NONE -> ""
            }
            view.isSelected = position == current
            // The highlighted row is drawn fully opaque and the others at 0.6.
            view.alpha = if (position == current) 1f else 0.6f
            view.setOnClickListener {
                follow = true
                listener.onSubtitleSeek(start(position))
            }
            val explanation = explanationOf(sentence)
            // Views are recycled, so a row without an explanation gets a null long-press listener,
            // which clears the one a previous binding left.
            view.setOnLongClickListener(if (explanation < 0) null else View.OnLongClickListener {
                listener.onVocabClick(explanation)
                true
            })
        }
    }
}
