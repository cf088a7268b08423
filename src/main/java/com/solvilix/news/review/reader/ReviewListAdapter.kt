/*
 * Binds a mixed list of AdapterItem rows by rebuilding plain TextViews into one vertical
 * LinearLayout per holder on each bind, so every view type shares the same holder shape. The
 * item's builder class decides what is shown. Its type number serves as the view type and, for
 * reviews, separates type 2 from the rest. Every tap is forwarded to the one ItemListener, and the
 * list itself is never changed here. setItems replaces the list with a full redraw, while
 * appendItems adds rows at the end with a range insert.
 */
package com.solvilix.news.review.reader

import adapter.AdapterItem
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import reviewlist.ReviewHeaderItem.ReviewHeaderItemBuilder
import reviewlist.ReviewItem.ReviewItemBuilder
import reviewlist.ReviewPermissionItem.ReviewPermissionItemBuilder

/**
 * The rows of the reader review list, by AdapterItem type: 4 the head (review count, achievement,
 * check-in), 2 the user's own review (edit), 3 another reader's review (vote, more), 1 no reviews
 * yet, 5 reviews not allowed (the server's message).
 */
class ReviewListAdapter(private val context: Context) : RecyclerView.Adapter<ReviewListAdapter.Holder>() {

    interface ItemListener {
        fun onMenuRequested(view: View?, content: String?)
        fun onHeaderClick(type: Int)
        fun onVote(position: Int, item: ReviewItemBuilder)
        fun onCheckinRequested()
        fun onAchievementClick()
        fun onUserClick(userId: String?)
        fun onWriteReview(content: String?)
        fun onMoreMenuClicked(anchor: View, content: String?)
    }

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    /**
     * Read at tap time inside each click, so it can be set after rows are bound.
     */
    var listener: ItemListener? = null
    private val items = mutableListOf<AdapterItem>()

    fun setItems(list: List<AdapterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the new range is announced; e.g. 5 rows appended to 10 existing ones insert positions
     * 10 to 14, and an empty list announces a zero-length range.
     */
    fun appendItems(list: List<AdapterItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = items.size

    /**
     * The type also serves as the view type, but one Holder class serves every type because each
     * bind rebuilds the row's children.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Full width, height to fit whatever views the bind adds.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.row
        // Recycled rows keep their old children, so they are cleared before the new ones are
        // added.
        row.removeAllViews()
        // The choice is made on the builder class, not on type; anything that is none of the three
        // builders falls through to the empty-state row.
        when (val item = items[position]) {
            is ReviewHeaderItemBuilder -> {
                // The header title reports the item's own type to onHeaderClick.
                row.addView(text(item.titleCn.orEmpty()) { listener?.onHeaderClick(item.type) })
                row.addView(text("读后感 ${item.total}"))
                row.addView(text("我的成就") { listener?.onAchievementClick() })
                row.addView(text("打卡") { listener?.onCheckinRequested() })
            }
            is ReviewItemBuilder -> {
                row.addView(text(item.nickName.orEmpty()) { listener?.onUserClick(item.userId) })
                row.addView(text(item.content.orEmpty()).apply {
                    setOnLongClickListener {
                        // The whole row is passed as the menu's view, and returning true consumes
                        // the long press so no click follows it.
                        listener?.onMenuRequested(row, item.content)
                        true
                    }
                })
                // Vote label and count in one text, e.g. a voted review with voteAmount 12 shows
                // the voted prefix followed by 12.
                row.addView(text((if (item.isVoted) "已赞 " else "赞 ") + item.voteAmount) {
                    // The position is read at tap time so it matches the row's current place; it
                    // can be -1 while the row is being removed.
                    listener?.onVote(holder.bindingAdapterPosition, item)
                })
                // Type 2 rows get an edit entry that passes the review's content to onWriteReview;
                // every other review row gets the more entry instead.
                if (item.type == 2) {
                    row.addView(text("编辑") { listener?.onWriteReview(item.content) })
                } else {
                    // The more entry passes its own view as the anchor and the item's reportUrl as
                    // the content.
                    row.addView(text("更多").apply { setOnClickListener { listener?.onMoreMenuClicked(it, item.reportUrl) } })
                }
            }
            is ReviewPermissionItemBuilder -> row.addView(text(item.ugcPermission?.msg.orEmpty()))
            else -> row.addView(text("还没有读后感") { listener?.onWriteReview(null) })
        }
    }

    /**
     * Only texts given an onClick become clickable; the others get no listener.
     */
    private fun text(value: String, onClick: (() -> Unit)? = null) = TextView(context).apply {
        text = value
        if (onClick != null) setOnClickListener { onClick() }
    }
}
