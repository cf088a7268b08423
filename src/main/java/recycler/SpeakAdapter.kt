/*
 * Base adapter whose view types come from the items themselves. getItemViewType reads each item's
 * @BindRenderer and numbers the renderer classes in first-seen order, and onCreateViewHolder
 * builds that renderer by reflection around a freshly inflated binding. Binding goes to the
 * holder's bind, or to bindPartial when there are payloads, and recycling calls unbind.
 */
package recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer

/**
 * A list whose rows are drawn by the renderers their item classes name with @BindRenderer: each
 * renderer class is one view type, made with its view binding inflated into the list.
 */
open class SpeakAdapter<T : Any>(context: Context?) : RecyclerView.Adapter<ArticleView<*, *>>() {

    /**
     * null when no context was given; holders then inflate with the parent's context.
     */
    private val inflater: LayoutInflater? = context?.let { LayoutInflater.from(it) }
    private val rendererTypes = mutableListOf<Class<out ArticleView<*, *>>>()
    private var onItemClick: ((Int) -> Unit)? = null

    val dataList: MutableList<T> = mutableListOf()

    fun setData(list: List<T>?) {
        dataList.clear()
        if (list != null) {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /** The vocabulary panel's name for [setData]. */
    fun setItems(list: List<T>?) = setData(list)

    fun refresh() {
        notifyDataSetChanged()
    }

    /** The vocabulary tab's names for [refresh] and [dataList]. */
    fun refreshAll() = refresh()

    val items: List<T>?
        get() = dataList

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * A renderer's view type is its index in rendererTypes, assigned the first time an item needs
     * it: items of renderers R1, R2, R1 get types 0, 1, 0. An item class without the annotation
     * throws here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        val renderer = item.javaClass.getAnnotation(BindRenderer::class.java)
            ?: throw IllegalStateException("no @BindRenderer on ${item.javaClass.name}")
        val type = renderer.value.java
        var index = rendererTypes.indexOf(type)
        if (index < 0) {
            rendererTypes.add(type)
            index = rendererTypes.size - 1
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleView<*, *> {
        val type = rendererTypes[viewType]
        // Takes the renderer's first constructor with a single ViewBinding parameter; first throws
        // NoSuchElementException if there is none.
        val constructor = type.constructors.first {
            it.parameterTypes.size == 1 && ViewBinding::class.java.isAssignableFrom(it.parameterTypes[0])
        }
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with attach
        // false, since the list itself adds the row.
        val binding = constructor.parameterTypes[0]
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater ?: LayoutInflater.from(parent.context), parent, false)
        val holder = constructor.newInstance(binding) as ArticleView<*, *>
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(position)
            }
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ArticleView<*, *>, position: Int) {
        (holder as ArticleView<*, Any>).bind(dataList[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ArticleView<*, *>, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full redraw through bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            (holder as ArticleView<*, Any>).bindPartial(dataList[position], payloads)
        }
    }

    /**
     * Lets the renderer drop what it set up for the recycled row.
     */
    override fun onViewRecycled(holder: ArticleView<*, *>) {
        holder.unbind()
    }
}
