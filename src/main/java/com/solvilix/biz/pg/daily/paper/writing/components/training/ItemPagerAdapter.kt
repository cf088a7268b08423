/*
 * Feeds a ViewPager with pages built from a list of items through callbacks set by configure.
 * setItems replaces the list and notifies the pager, and instantiateItem then asks the created
 * callback for a view, adds it and runs the optional bound callback. The view itself is the page
 * key.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ItemPagerAdapter<T> : PagerAdapter() {

    private val items = mutableListOf<T>()
    private var listener: PageListener? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * POSITION_NONE makes every page get destroyed and rebuilt after each setItems call, even when
     * an item keeps its position.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = items[position]
        // The local copy lets the mutable property be smart-cast to non-null.
        val listener = listener
        if (listener != null) {
            val view = listener.pageCreatedAction.invoke(container, data, position)
            container.addView(view)
            listener.onBound?.invoke(container, data, position)
            return view
        }
        return super.instantiateItem(container, position)
    }

    fun setItems(dataList: List<T>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun configure(listenerBuilder: PageListener.() -> Unit) {
        listener = PageListener().apply(listenerBuilder)
    }

    inner class PageListener {
        fun setPageCreated(action: (container: ViewGroup, data: T, position: Int) -> View) {
            pageCreatedAction = action
        }

        fun setPageBound(action: (container: ViewGroup, data: T, position: Int) -> Unit) {
            onBound = action
        }

        /**
         * This must be set inside configure before any page is built, because reading it unset
         * throws.
         */
        lateinit var pageCreatedAction: (container: ViewGroup, data: T, position: Int) -> View
        var onBound: ((container: ViewGroup, data: T, position: Int) -> Unit)? = null
            private set

    }

}
