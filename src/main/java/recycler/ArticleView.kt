package recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Draws one kind of SpeakAdapter row into its view binding: bind draws the item, bindPartial
 * redraws it for a change payload (a full bind unless the renderer handles the payload), unbind
 * runs when the row is recycled.
 */
abstract class ArticleView<B : ViewBinding, D>(val binding: B) : RecyclerView.ViewHolder(binding.root) {

    val context: Context
        get() = binding.root.context

    /** Draws the item; renderers write it as [bindItem]. */
    open fun bind(data: D) {
        bindItem(data)
    }

    open fun bindItem(data: D) {
    }

    /** Redraws the item for a payload; renderers write it as [bindItemPartial]. */
    open fun bindPartial(data: D, payloads: List<Any>?) {
        bindItemPartial(data, payloads)
    }

    open fun bindItemPartial(data: D, payloads: List<Any>?) {
        bind(data)
    }

    open fun unbind() {
        unbindItem()
    }

    open fun unbindItem() {
    }
}
