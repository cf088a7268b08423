package render

import androidx.viewbinding.ViewBinding

/**
 * A renderer of the lesson's vocabulary explanations list: the list's recycler.ArticleView under
 * the name these renderers draw with (bindData).
 */
abstract class ArticleView<B : ViewBinding, D>(binding: B) : recycler.ArticleView<B, D>(binding) {

    abstract fun bindData(data: D)

    override fun bind(data: D) = bindData(data)
}

/** An item of such a list (its class names its renderer with @BindRenderer). */
typealias ItemData = recycler.BaseItem
