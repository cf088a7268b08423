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

    abstract fun bind(data: D)

    open fun bindPartial(data: D, payloads: List<Any>?) {
        bind(data)
    }

    open fun unbind() {
    }
}
