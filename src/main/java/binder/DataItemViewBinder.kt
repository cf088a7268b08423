/*
 * Binds one download entry to a row of a MultiType list. The row's click handlers are set once
 * when the holder is created, and binding only copies the item's state into the views. Events go
 * to the three lambdas passed in, each with the row's adapter position.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.downloadmodel.DownloadDataItem
import app.resources.Drawables
import com.solvilix.biz.base.databinding.BizTpBaseLayoutItemDownloadBinding
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import me.drakeet.multitype.ItemViewBinder

/**
 * One download row: title, progress bar and label, the start/pause switch and, in select mode,
 * the check box. Events report the row's adapter position.
 */
class DataItemViewBinder(
    private val onItemCheckIconClick: (ImageView, Int) -> Unit,
    private val onItemViewClick: (Int) -> Unit,
    private val onItemCheckedChanged: (Boolean, Int) -> Unit,
) : ItemViewBinder<DownloadDataItem, DataItemViewBinder.Holder>() {

    class Holder(val binding: BizTpBaseLayoutItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        /**
         * The listeners read adapterPosition at click time, so a recycled holder reports the row
         * it shows now. During a removal this can be RecyclerView.NO_POSITION (-1).
         */
        val holder = Holder(BizTpBaseLayoutItemDownloadBinding.inflate(inflater, parent, false))
        holder.binding.itemDownloadIvSwitch.setOnClickListener {
            onItemCheckIconClick(holder.binding.itemDownloadIvSwitch, holder.adapterPosition)
        }
        holder.itemView.setOnClickListener { onItemViewClick(holder.adapterPosition) }
        /**
         * The checked state passed on is the one the click just set on the view. Binding resets it
         * from item.selected, so the owner must update the item to keep it.
         */
        holder.binding.itemDownloadCbSelect.setOnClickListener {
            onItemCheckedChanged(holder.binding.itemDownloadCbSelect.isChecked, holder.adapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, item: DownloadDataItem) {
        val context = holder.itemView.context
        with(holder.binding) {
            itemDownloadTvLabel.text = item.labelTitle
            itemDownloadTvProgress.text = item.labelProgress
            // max and progress are converted to Int before they reach the bar.
            itemDownloadPbProgress.setMaxProgress(item.max.toInt())
            itemDownloadPbProgress.setProgress(item.progress.toInt())
            // Finished downloads hide both the progress bar and the start/pause switch. Only
            // unfinished rows can be toggled.
            itemDownloadPbProgress.visibility = if (item.finished) View.GONE else View.VISIBLE
            itemDownloadIvSwitch.visibility = if (item.finished) View.GONE else View.VISIBLE
            itemDownloadIvSwitch.setImageDrawable(context.getDrawableOrThrow(
                if (item.paused) Drawables.biz_tp_base_icon_download_pause else Drawables.biz_tp_base_icon_download_start))
            // Select mode is decided per item, so every row must carry selectVisible for the check
            // box to show.
            itemDownloadCbSelect.visibility = if (item.selectVisible) View.VISIBLE else View.GONE
            itemDownloadCbSelect.isChecked = item.selected
        }
    }
}
