/*
 * View holder for divider rows in the practice progress list; binding does nothing because the row
 * carries no data.
 */
package grammy.adapter

import android.view.View
import list.BaseRecyclerAdapter
import list.ItemViewHolder
import list.ViewTypedItem

internal class ProgressItems(
    itemView: View
) : ItemViewHolder<ProgressItems.DividerData, BaseRecyclerAdapter.OnItemClickListener>(itemView) {

    override fun bind(item: DividerData?) {

    }

    class DividerData: ViewTypedItem(1)
}
