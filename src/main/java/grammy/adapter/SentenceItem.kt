/*
 * Binds a practice sentence row, showing the sentence text and coloring it by whether the item is
 * selected.
 */
package grammy.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.res.ViewIds
import com.solvilix.biz.listen.grammy.common.model.SentenceTrain
import list.BaseRecyclerAdapter
import list.ItemViewHolder
import list.ViewTypedItem

internal class SentenceItem(
    itemView: View
)  : ItemViewHolder<SentenceItem.SentenceData, BaseRecyclerAdapter.OnItemClickListener>(itemView) {

    private val contentView: TextView = itemView.findViewById(ViewIds.content)!!

    override fun bind(item: SentenceData?) {
        // A null item or sentence clears the text, but the color changes only when the item
        // exists, so a null item keeps the previous color.
        val sentence = item?.sentence?.content
        contentView.text = sentence
        if (item != null) {
            var color = if (item.selected) {
                ColorResources.color_ca964c
            } else {
                ColorResources.color_808080
            }
            contentView.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * View type 0 matches TrainAdapter.VIEW_TYPE_SENTENCE.
     */
    class SentenceData : ViewTypedItem(0) {
        var sentence: SentenceTrain? = null
        var selected: Boolean = false
    }
}
