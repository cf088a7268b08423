/*
 * Keeps chat message view models in a private list and binds each one to an inflated item layout
 * showing avatar, nickname, send time and a content bubble. Callers change the list through
 * replace, prepend or append, and each updates the list before sending the matching RecyclerView
 * notification. Only the row at position 0 gets an extra top margin when bound, so prepending must
 * also rebind the old first row.
 */
package chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutItemMsgBinding
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage

class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {

    private val messages = mutableListOf<VModelMessage>()

    /**
     * Sends a full data-set change with no diffing, so every visible row is rebound.
     */
    fun replaceMessages(messageList: List<VModelMessage>) {
        messages.clear()
        messages.addAll(messageList)
        notifyDataSetChanged()
    }

    fun prependMessages(messageList: List<VModelMessage>) {
        // Existing rows shift down by messageList.size. The range notification keeps their views
        // instead of rebinding everything; only the old first row is rebound, to drop its margin.
        messages.addAll(0, messageList)
        notifyItemRangeInserted(0, messageList.size)
        // With 4 rows and 2 prepended, rows 0–1 are inserted and the old first row, now at index
        // 2, is rebound.
        notifyItemChanged(messageList.size)
    }

    fun appendMessages(messageList: List<VModelMessage>) {
        // The old size is read before adding so the insert range starts after the existing rows:
        // with 5 rows and 3 new ones, items 5 to 7 are reported as inserted.
        val pos = messages.size
        messages.addAll(messageList)
        notifyItemRangeInserted(pos, messageList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = BizBroadcastLayoutItemMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size

    inner class MessageViewHolder(private val binding: BizBroadcastLayoutItemMsgBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(vModelMessage: VModelMessage) {
            // Only the row at position 0 gets the extra 15dp top margin; a recycled row loses it.
            val lp = binding.msgItemLayout.layoutParams as ViewGroup.MarginLayoutParams
            // The position is read at bind time, so a recycled holder bound at any other index
            // goes back to a zero margin.
            lp.topMargin = if (adapterPosition == 0) itemView.context.dpToPx(15f) else 0
            binding.msgItemLayout.layoutParams = lp

            binding.msgItemIvAvatar.loadImages(url = vModelMessage.avatarUrl)
            binding.msgItemTvNickname.text = vModelMessage.nickNameLabel
            binding.msgItemTvSendTime.text = vModelMessage.timeLabel
            binding.msgItemTvContent.background = vModelMessage.bubbleBgDrawable
            binding.msgItemTvContent.text = vModelMessage.msgContent
        }
    }
}
