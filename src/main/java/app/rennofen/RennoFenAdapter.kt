/*
 * Lists RennoFenItem rows that show each item's title. A click is routed to a lambda registered
 * through configureListener. onCreateViewHolder inflates the row binding, and onBindViewHolder
 * binds items[i]. The click handler reads the listener when the click happens, not when the row is
 * bound. Because of that, configuring the listener after rows are bound still takes effect.
 */
package app.rennofen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.android.ListAdapter
import com.solvilix.biz.post.graduate.common.api.model.RennoFenItem
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateItemResourceDownloadBinding

class RennoFenAdapter(context: Context) :
    ListAdapter<RennoFenAdapter.DownloadViewHolder, ListAdapter.OnItemClickListener, RennoFenItem>(context) {

    /**
     * Holds the click callback. Only onItemClick can set it, from inside the configureListener
     * block.
     */
    inner class ItemClickListener {
        var action: ((RennoFenItem) -> Unit)? = null
            private set

        fun onItemClick(action: (RennoFenItem) -> Unit) {
            this.action = action
        }
    }

    inner class DownloadViewHolder(private val binding: BizPostGraduateItemResourceDownloadBinding)
        : ItemHolder(binding.root) {
        fun bind(data: RennoFenItem, position: Int) {
            binding.resourceItemTvTitle.text = data.title
            // If no listener or action is set, the click is only tracked.
            itemView.setOnClickListener { view ->
                listener?.action?.invoke(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val binding = BizPostGraduateItemResourceDownloadBinding.inflate(LayoutInflater.from(context), parent, false)
        return DownloadViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: DownloadViewHolder, i: Int) {
        viewHolder.bind(items[i], i)
    }

    private var listener: ItemClickListener? = null

    /**
     * Each call builds a new listener and replaces the old one. A block that never calls
     * onItemClick leaves the action null.
     */
    fun configureListener(listenerBuilder: ItemClickListener.() -> Unit) {
        ItemClickListener().also {
            listenerBuilder(it)
            listener = it
        }
    }
}
