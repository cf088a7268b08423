/*
 * Shows follow-reading pages, one per sentence. Each page is drawn from its SentenceItem's
 * RecordStatus plus two positions held here: the page playing the original and the page replaying
 * the learner's recording. Every setter rebinds all pages. Only the original-audio button passes a
 * position, so recording, stopping and replay act on whatever page the owner treats as current.
 */
package com.solvilix.school.fenneyes.ui.record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import sentences.RecordStatus
import sentences.SentenceItem

/** One page a sentence: play it, record it (tap again to stop and score), hear the recording. */
class RecordPageAdapter : RecyclerView.Adapter<RecordPageAdapter.Holder>() {
    private var items: List<SentenceItem> = emptyList()
    /**
     * Position whose original audio is playing; -1 matches no page.
     */
    private var playingIndex = -1
    /**
     * Position whose recording is being replayed; -1 matches no page.
     */
    private var recordPlayIndex = -1
    private var onRecordClick: (() -> Unit)? = null
    private var onStopClick: (() -> Unit)? = null
    private var onPlayClick: ((Int) -> Unit)? = null
    private var onToggleRecordingClick: (() -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_sentence_text)
        val stars: TextView = view.findViewById(R.id.tv_sentence_stars)
        val play: TextView = view.findViewById(R.id.btn_play_sentence)
        val record: TextView = view.findViewById(R.id.btn_record)
        val playRecord: TextView = view.findViewById(R.id.btn_play_record)
    }

    fun setSentences(list: List<SentenceItem>) { items = list; notifyDataSetChanged() }
    fun setPlayingIndex(index: Int) { playingIndex = index; notifyDataSetChanged() }
    fun setRecordPlayIndex(index: Int) { recordPlayIndex = index; notifyDataSetChanged() }
    fun setOnRecordClick(listener: () -> Unit) { onRecordClick = listener }
    fun setOnStopClick(listener: () -> Unit) { onStopClick = listener }
    fun setOnPlayClick(listener: (Int) -> Unit) { onPlayClick = listener }
    fun setOnToggleRecordingClick(listener: () -> Unit) { onToggleRecordingClick = listener }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_record_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val status = item.status
        holder.text.text = item.sentence.content
        // Scored pages show filled stars, then empty ones, out of 3; for example, star 2 gives
        // ★★☆. The star value must stay within 0 to 3, since repeat rejects a negative count.
        holder.stars.text = if (status is RecordStatus.Scored) "★".repeat(status.star) + "☆".repeat(3 - status.star) else ""
        holder.play.text = if (position == playingIndex) "播放中" else "原音"
        holder.play.setOnClickListener { onPlayClick?.invoke(position) }
        val recording = status is RecordStatus.Recording
        holder.record.text = if (recording) "停止" else "录音"
        // The branch is fixed when the page is bound, so it follows the status the page was last
        // drawn with. A status change takes effect only after setSentences rebinds.
        holder.record.setOnClickListener { if (recording) onStopClick?.invoke() else onRecordClick?.invoke() }
        holder.playRecord.visibility = if (status is RecordStatus.Scored) View.VISIBLE else View.GONE
        holder.playRecord.text = if (position == recordPlayIndex) "回放中" else "我的录音"
        holder.playRecord.setOnClickListener { onToggleRecordingClick?.invoke() }
    }
}
