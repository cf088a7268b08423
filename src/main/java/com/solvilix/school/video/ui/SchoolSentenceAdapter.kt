/*
 * Shows a list of timed subtitle sentences, bolds and colours the one the playback position falls
 * in, and lets the user long-press a word or phrase to select and highlight it. The player calls
 * renderPosition with the current time; the adapter finds the matching row and re-binds only the
 * old and new rows through payloads. Long presses go from each row's gesture detector through
 * WordSelectionHelper back into the adapter's selectedPosition, so at most one row holds a
 * selection. setMode picks which of the English and translation lines are visible.
 */
package com.solvilix.school.video.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.school.R
import com.solvilix.school.video.core.SentenceTimeline

/**
 * The three callbacks are passed to every holder on each bind, so long presses always reach the
 * adapter's current callbacks.
 */
@Keep
class SchoolSentenceAdapter(
    private val onItemClick: (SentenceTimeline) -> Unit,
    private val onWordLongClick: (word: String, vocabId: String?) -> Unit,
    private val onPhraseLongClick: (phrase: String, vocabId: String?) -> Unit
) : RecyclerView.Adapter<SchoolSentenceAdapter.SentenceViewHolder>() {

    private val data = mutableListOf<SentenceTimeline>()
    /**
     * Index of the row holding the playback position, or -1 when no sentence contains it; reset to
     * -1 by submit.
     */
    private var currentIndex = -1
    /**
     * The last time given to renderPosition; every bind compares it against a row's start and end
     * times, both inclusive, to decide the active styling.
     */
    private var currentPosMs = 0L
    private var mode: Int = MODE_ALL
    /**
     * Row whose text holds a long-press selection, or -1 for none.
     */
    private var selectedPosition: Int = -1

    /**
     * Returns the index of the sentence whose inclusive range contains seek, or -1 when seek falls
     * in a gap. It assumes data is sorted by start time and ranges do not overlap. Example: ranges
     * 0–1000, 1200–2500 and 2600–4000 with seek 1100: mid 1 gives hi 0, mid 0 gives lo 1, the loop
     * ends and -1 is returned.
     */
    private fun binarySearchTimeline(seek: Long): Int {
        var lo = 0
        var hi = data.size - 1
        while (lo <= hi) {
            val mid = (lo + hi) / 2
            val item = data[mid]
            when {
                seek < item.startMs -> hi = mid - 1
                seek > item.endMs -> lo = mid + 1
                else -> return mid
            }
        }
        return -1
    }

    /**
     * Playback usually stays in the same sentence or moves to a neighbour, so startIdx and the
     * rows on each side are checked before the full search. Example: startIdx 1, seek 2700 matches
     * row 2 at once. An out-of-range startIdx such as -1 goes straight to the binary search.
     */
    private fun findIndexOptimized(seek: Long, startIdx: Int): Int {
        if (data.isEmpty()) return -1
        if (startIdx in data.indices) {
            val item = data[startIdx]
            if (seek >= item.startMs && seek <= item.endMs) return startIdx
            if (startIdx > 0) {
                val prev = data[startIdx - 1]
                if (seek >= prev.startMs && seek <= prev.endMs) return startIdx - 1
            }
            if (startIdx < data.size - 1) {
                val next = data[startIdx + 1]
                if (seek >= next.startMs && seek <= next.endMs) return startIdx + 1
            }
        }
        return binarySearchTimeline(seek)
    }

    /**
     * Visibility depends on mode in every row, so all rows are re-bound.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        notifyDataSetChanged()
    }

    /**
     * Sends the clear payload so the old row drops its spans and colours. The size check skips the
     * notify when the list has since shrunk.
     */
    fun clearAllSelection() {
        val oldPosition = selectedPosition
        if (oldPosition >= 0) {
            selectedPosition = -1
            if (oldPosition < data.size) {
                notifyItemChanged(oldPosition, PAYLOAD_CLEAR_SELECTION)
            }
        }
    }

    /**
     * The old row gets the clear payload and the new row the selection payload. A repeated
     * position returns early, so nothing is re-bound.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition >= 0 && oldPosition < data.size) {
            notifyItemChanged(oldPosition, PAYLOAD_CLEAR_SELECTION)
        }
        if (position >= 0 && position < data.size) {
            notifyItemChanged(position, PAYLOAD_UPDATE_SELECTION)
        }
    }

    /**
     * Replaces the whole list and forgets the playing row, so the next renderPosition does a full
     * binary search.
     */
    fun submit(list: List<SentenceTimeline>) {
        data.clear()
        data.addAll(list)
        currentIndex = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_school_sentence, parent, false)
        return SentenceViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Payload binds keep the holder's click listener and tap callback from the last full bind. If
     * several payloads were merged, only the first match in this order is handled, so
     * clear-selection wins over update-highlight.
     */
    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = data[position]
            val isActive = currentPosMs in item.startMs..item.endMs
            when {
                payloads.contains(PAYLOAD_CLEAR_SELECTION) -> {
                    // Clears the holder's highlight fields first, so bind below sees no highlight
                    // and restores the plain text and default colour.
                    holder.clearHighlight()
                    holder.bind(item, isActive, mode, onWordLongClick, onPhraseLongClick, keepHighlight = false)
                }
                payloads.contains(PAYLOAD_UPDATE_HIGHLIGHT) -> {
                    holder.bind(item, isActive, mode, onWordLongClick, onPhraseLongClick, keepHighlight = true)
                }
                payloads.contains(PAYLOAD_UPDATE_SELECTION) -> {
                    holder.bind(item, isActive, mode, onWordLongClick, onPhraseLongClick, keepHighlight = true)
                }
                else -> {
                    holder.bind(item, isActive, mode, onWordLongClick, onPhraseLongClick, keepHighlight = true)
                }
            }
        }
    }

    /**
     * A full bind leaves keepHighlight false, so the content text is replaced with the plain
     * sentence.
     */
    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int) {
        val item = data[position]
        val isActive = currentPosMs in item.startMs..item.endMs
        holder.clearHighlight()
        holder.bind(item, isActive, mode, onWordLongClick, onPhraseLongClick)
        // Taps on the translation or row padding reach this listener, and the analytics helper
        // records the click. Taps on the content line are consumed by its touch listener and
        // arrive through onTapCallback instead.
        holder.itemView.setOnClickListener { 
            onItemClick(item) 
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.onTapCallback = { onItemClick(item) }
    }

    /**
     * Only the rows that start or stop holding the position are re-bound, so a time inside the
     * same sentence causes no notify. currentPosMs is set before notifying so those binds see the
     * new time.
     */
    fun renderPosition(now: Long) {
        val old = currentIndex
        val newIndex = findIndexOptimized(now, old)
        currentPosMs = now
        currentIndex = newIndex
        if (old != newIndex) {
            if (old in data.indices) notifyItemChanged(old, PAYLOAD_UPDATE_HIGHLIGHT)
            if (currentIndex in data.indices) notifyItemChanged(currentIndex, PAYLOAD_UPDATE_HIGHLIGHT)
        }
    }

    class SentenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView: TextView = itemView.findViewById(R.id.tvContent)
        private val translationView: TextView = itemView.findViewById(R.id.tvTrans)
        private var timeline: SentenceTimeline? = null
        private var onWordLongClick: ((String, String?) -> Unit)? = null
        private var onPhraseLongClick: ((String, String?) -> Unit)? = null
        /**
         * Character range of the selected text in the content line, or -1 when nothing is
         * highlighted; bind checks it to decide whether to keep the spanned text and colour.
         */
        private var highlightStart = -1
        private var highlightEnd = -1

        var onTapCallback: (() -> Unit)? = null

        private val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes the detector receive the rest of the gesture, which it
            // needs to detect a tap or long press.
            override fun onDown(e: MotionEvent) = true

            override fun onLongPress(e: MotionEvent) {
                handleLongPressAt(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onTapCallback?.invoke()
                return true
            }
        })

        init {
            // The listener always returns true, so the content line consumes all touches and never
            // passes them to itemView.
            contentView.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                true
            }
        }

        private fun handleLongPressAt(event: MotionEvent) {
            val item = timeline ?: return
            // The adapter is needed to move the single selection to this row before highlighting.
            val adapter = bindingAdapter as? SchoolSentenceAdapter ?: return
            val x = event.x
            val y = event.y

            val result = WordSelectionHelper.findSelectionAt(contentView, x, y, item)
            
            when (result) {
                is WordSelectionHelper.SelectionResult.WordSelection -> {
                    val currentPosition = bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                    // Clearing first resets selectedPosition to -1, so the following
                    // setSelectedPosition always notifies this row with the selection payload.
                    // That bind keeps the spans set just below because highlightStart is then
                    // non-negative.
                    if (adapter.selectedPosition != currentPosition) {
                        adapter.clearAllSelection()
                    }
                    adapter.setSelectedPosition(currentPosition)
                    highlightRange(result.start, result.end)
                    onWordLongClick?.invoke(result.word, result.vocabId)
                }
                }
                is WordSelectionHelper.SelectionResult.PhraseSelection -> {
                    // Same selection steps as for a word, but the phrase callback is called.
                    val currentPosition = bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        if (adapter.selectedPosition != currentPosition) {
                            adapter.clearAllSelection()
                        }
                        adapter.setSelectedPosition(currentPosition)
                        highlightRange(result.start, result.end)
                        onPhraseLongClick?.invoke(result.phrase, result.vocabId)
                    }
                }
                is WordSelectionHelper.SelectionResult.NoSelection -> {
                }
            }
        }

        /**
         * Ranges that are empty, reversed or past the text end are ignored and the fields are left
         * unchanged. Example: in "Hello world", start 6 and end 11 give "world" an orange
         * background and white text.
         */
        private fun highlightRange(start: Int, end: Int) {
            val item = timeline ?: return
            val text = item.content
            if (start < 0 || end > text.length || start >= end) return
            highlightStart = start
            highlightEnd = end

            val spannable = SpannableString(text)
            
            val orangeColor = contentView.context.resources.getColor(R.color.color_ff7956, null)
            val bgColorSpan = BackgroundColorSpan(orangeColor)
            spannable.setSpan(bgColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            val whiteColor = Color.parseColor("#FFFFFF")
            val fgColorSpan = ForegroundColorSpan(whiteColor)
            spannable.setSpan(fgColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            contentView.text = spannable
        }

        /**
         * keepHighlight true keeps the spanned text only while a highlight exists; otherwise the
         * plain sentence is set. A missing translation shows as empty text.
         */
        fun bind(
            item: SentenceTimeline,
            active: Boolean,
            mode: Int,
            onWordLongClick: (String, String?) -> Unit,
            onPhraseLongClick: (String, String?) -> Unit,
            keepHighlight: Boolean = false
        ) {
            timeline = item
            this.onWordLongClick = onWordLongClick
            this.onPhraseLongClick = onPhraseLongClick
            
            if (!keepHighlight || highlightStart < 0) {
                contentView.text = item.content
            }
            translationView.text = item.translation ?: ""

            contentView.setTypeface(null, if (active) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            
            // 只有当没有高亮时才恢复默认颜色
            if (highlightStart < 0) {
                if (active) {
                    contentView.setTextColor(contentView.resources.getColor(R.color.color_ff7956))
                } else {
                    contentView.setTextColor(contentView.resources.getColor(R.color.color_6c7073))
                }
            }

            // Any mode value other than the four constants leaves both lines' visibility
            // unchanged.
            when (mode) {
                MODE_NONE -> {
                    contentView.visibility = View.GONE
                    translationView.visibility = View.GONE
                }
                MODE_EN -> {
                    contentView.visibility = View.VISIBLE
                    translationView.visibility = View.GONE
                }
                MODE_CN -> {
                    contentView.visibility = View.GONE
                    translationView.visibility = View.VISIBLE
                }
                MODE_ALL -> {
                    contentView.visibility = View.VISIBLE
                    translationView.visibility = View.VISIBLE
                }
            }
        }
        
        /**
         * Does nothing when no highlight is set, so the text is not replaced needlessly.
         */
        fun clearHighlight() {
            if (highlightStart >= 0 && highlightEnd >= 0) {
                highlightStart = -1
                highlightEnd = -1
                val item = timeline
                if (item != null) {
                    contentView.text = item.content
                }
            }
        }
    }

    companion object {
        /**
         * Values passed to setMode; they choose which of the English line and the translation line
         * are shown.
         */
        const val MODE_NONE = 0
        const val MODE_EN = 1
        const val MODE_CN = 2
        const val MODE_ALL = 3

        /**
         * Payload keys passed with notifyItemChanged; onBindViewHolder matches them to pick a
         * partial re-bind.
         */
        const val PAYLOAD_UPDATE_HIGHLIGHT = "update_highlight"
        const val PAYLOAD_CLEAR_SELECTION = "clear_selection"
        const val PAYLOAD_UPDATE_SELECTION = "update_selection"
    }
}
