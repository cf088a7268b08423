/*
 * Creates view holders for the practice progress list, mapping each view type to a layout and a
 * holder.
 */
package grammy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.LayoutResIds
import list.BaseListAdapter
import list.BaseRecyclerAdapter
import list.ItemViewHolder
import list.ViewTypedItem

internal class TrainAdapter(
    context: Context
) : BaseListAdapter<BaseRecyclerAdapter.OnItemClickListener>(context) {

    override fun createItemViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<out ViewTypedItem?, out BaseRecyclerAdapter.OnItemClickListener?> {
        val viewHolder: ItemViewHolder<out ViewTypedItem?, out BaseRecyclerAdapter.OnItemClickListener?>
        // Type 0 inflates the sentence row for SentenceItem, whose data declares that type. Every
        // other type, such as DividerData's 1, gets the divider layout and ProgressItems.
        if (viewType == VIEW_TYPE_SENTENCE) {

            val view = inflater!!.inflate(LayoutResIds.item_practice_progress_normal, parent, false)
            viewHolder = SentenceItem(view)
        } else {

            val view = inflater!!.inflate(LayoutResIds.item_practice_progress_divider, parent, false)
            viewHolder = ProgressItems(view)
        }

        return viewHolder
    }

    companion object {
        /**
         * Must equal the type that SentenceItem.SentenceData passes to ViewTypedItem.
         */
        const val VIEW_TYPE_SENTENCE = 0
    }
}
