/*
 * Keeps a lesson's sentences, the sentence list and the subtitle overlay in step with playback.
 * setLesson turns the lesson's sentences into timelines (SentenceMapper), shows them in the list
 * and builds the subtitle track; each progress tick then highlights the sentence at the position,
 * shows it as the subtitle and scrolls the list to it (at once after a seek, smoothly otherwise).
 */
package com.solvilix.school.video.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.video.core.SentenceMapper
import com.solvilix.school.video.core.SentenceTimeline
import com.solvilix.school.video.model.VideoLessonDetailResponse
import com.solvilix.tools.media.widget.subtitle.Subtitle
import com.solvilix.tools.media.widget.subtitle.SubtitleManager
import com.solvilix.tools.media.widget.subtitle.SubtitleView

class TimelineManager(
    private val recyclerView: RecyclerView,
    private val subtitleView: SubtitleView,
    private val adapter: SchoolSentenceAdapter
) {
    var timelines: List<SentenceTimeline> = emptyList()
        private set
    var subtitle: SubtitleManager? = null
        private set

    /** The position of the previous tick, or -1 before the first. */
    private var lastPosition = -1L
    /** Whether this tick jumped away from the last one (a seek) rather than played on. */
    private var seeked = false
    private var shownIndex = -1

    init {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
    }

    fun setLesson(lesson: VideoLessonDetailResponse) {
        timelines = SentenceMapper.toTimelines(lesson.sentences)
        subtitle = SubtitleManager(timelines.map { t ->
            Subtitle().apply {
                startTime = t.startMs
                endTime = t.endMs
                startTimeUs = t.startMs * 1000
                endTimeUs = t.endMs * 1000
                text = t.content
                subText = t.translation
            }
        })
        shownIndex = -1
        adapter.submit(timelines)
    }

    fun firstTimeline(): SentenceTimeline = timelines.first()

    /** The sentence whose range (both ends included) holds the position, or null in a gap. */
    fun findTimelineAt(positionMs: Long): SentenceTimeline? =
        timelines.firstOrNull { positionMs in it.startMs..it.endMs }

    /**
     * The next sentence starting after the position, or the previous one starting before the
     * sentence at the position (before the position itself when it lies in a gap).
     */
    fun findAdjacentTimeline(positionMs: Long, forward: Boolean): SentenceTimeline? {
        return if (forward) {
            timelines.firstOrNull { it.startMs > positionMs }
        } else {
            val from = findTimelineAt(positionMs)?.startMs ?: positionMs
            timelines.lastOrNull { it.startMs < from }
        }
    }

    /** A tick more than a second away from the last one is taken as a seek. */
    fun markSeek(positionMs: Long) {
        seeked = lastPosition >= 0 && Math.abs(positionMs - lastPosition) > 1000
    }

    fun updatePosition(positionMs: Long) {
        adapter.renderPosition(positionMs)
        val current = subtitle?.getSubtitleAt(positionMs)
        if (current != null) {
            subtitleView.setCue(current)
        } else {
            subtitleView.clear()
        }
        val index = findTimelineAt(positionMs)?.let { timelines.indexOf(it) } ?: -1
        if (index >= 0 && (index != shownIndex || seeked)) {
            if (seeked) recyclerView.scrollToPosition(index) else recyclerView.smoothScrollToPosition(index)
            shownIndex = index
        }
    }

    fun updateLastPosition(positionMs: Long) {
        lastPosition = positionMs
    }
}
