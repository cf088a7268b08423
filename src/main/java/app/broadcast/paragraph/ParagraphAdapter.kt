/*
 * Lists replay chapters built from video tags and highlights one selected chapter. setTags turns
 * each tag into a row whose interval runs from its own start time to the next tag's start.
 * setSelectedPosition moves the highlight using Boolean payloads, so the payload overload of
 * onBindViewHolder recolors only the title instead of rebinding the whole row. Item clicks report
 * the adapter position to the callback registered through setListener.
 */
package app.broadcast.paragraph

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids2.ColorIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutItemReplayParagraphBinding

internal class ParagraphAdapter : RecyclerView.Adapter<ParagraphAdapter.ParagraphViewHolder>() {

    private val items = mutableListOf<Paragraph>()
    /**
     * Must be set through setListener before any row is clicked, because the click handler reads
     * it without an initialization check.
     */
    private lateinit var mListener: ParagraphListenerHolder
    /**
     * -1 means no row is highlighted.
     */
    private var selectedPosition: Int = -1

    fun setListener(listenerBuilder: ParagraphListenerHolder.() -> Unit) {
        mListener = ParagraphListenerHolder().apply(listenerBuilder)
    }

    fun setTags(tags: List<VideoTag>) {
        tags.forEachIndexed { index, tag ->
            val tagStart = formatTime(tag.seconds)
            // The last tag has no successor, so its interval ends with the literal END. For
            // example, tags at 0 and 90 seconds give "00:00:00 - 00:01:30" and "00:01:30 - END".
            val tagEnd = if (index + 1 < tags.size) formatTime(tags[index + 1].seconds) else "END"
            val title = Paragraph(
                second = tag.seconds,
                interval = "$tagStart - $tagEnd",
                title = tag.description.orEmpty()
            )
            items.add(title)
        }
    }

    fun setSelectedPosition(position: Int) {
        // Repeating the current position does nothing, so no redundant rebind happens.
        if (position == selectedPosition) return

        // The old row is unhighlighted with a false payload before the new one gets true. A
        // negative position clears the highlight without selecting anything.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, false)
        }

        selectedPosition = position

        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, true)
        }
    }

    override fun onBindViewHolder(holder: ParagraphViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. It must be a Boolean, such as those sent by
            // setSelectedPosition, or the cast fails.
            holder.setHighlighted(payloads[0] as Boolean)
        }
    }

    override fun onBindViewHolder(holder: ParagraphViewHolder, position: Int) {
        holder.bind(items[position].interval, items[position].title)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParagraphViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = BizBroadcastLayoutItemReplayParagraphBinding
            .inflate(inflater, parent, false)
        return ParagraphViewHolder(inflate)
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, so 3725 gives "01:02:05". Hours are
     * not wrapped at 24.
     */
    private fun formatTime(second: Int): String = String.format(
        "%02d:%02d:%02d",
        second / 3600,
        second % 3600 / 60,
        second % 60
    )

    data class Paragraph(
        val second: Int,
        val interval: String,
        val title: String
    )

    inner class ParagraphListenerHolder {
        var listener: ((Int) -> Unit)? = null
            private set

        fun onItemClick(action: (Int) -> Unit) {
            listener = action
        }
    }

    inner class ParagraphViewHolder(
        private val binding: BizBroadcastLayoutItemReplayParagraphBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                mListener.listener?.invoke(adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        fun bind(interval: String, desc: String) {
            binding.replayParagraphItemTime.text = interval
            binding.replayParagraphItemName.text = desc
            setHighlighted(adapterPosition == selectedPosition)
        }

        fun setHighlighted(highlighted: Boolean) {
            val color = if (highlighted) {
                ColorIds.biz_broadcast_color_21ba9b
            } else {
                ColorIds.color_666666
            }
            binding.replayParagraphItemName.setTextColor(binding.root.context.getColorCompat(color))
        }
    }
}
