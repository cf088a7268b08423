/*
 * Shows a section title in the download list. The holder inflates the header layout, and binding
 * copies the item's text into it, with no click handling.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.downloadmodel.TextItem
import com.solvilix.biz.base.databinding.BizTpBaseLayoutItemDownloadHeadBinding
import me.drakeet.multitype.ItemViewBinder

/** The section title row of the download list. */
class HeaderViewBinder : ItemViewBinder<TextItem, HeaderViewBinder.Holder>() {

    class Holder(val binding: BizTpBaseLayoutItemDownloadHeadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(BizTpBaseLayoutItemDownloadHeadBinding.inflate(inflater, parent, false))

    /**
     * The text is set on every bind, so a recycled holder never keeps an earlier section's title.
     */
    override fun onBindViewHolder(holder: Holder, item: TextItem) {
        holder.binding.itemDownloadTvTitle.text = item.text
    }
}
