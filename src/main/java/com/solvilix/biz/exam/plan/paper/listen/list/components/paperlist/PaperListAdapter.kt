/*
 * Binds a list of VModelPaperItem to paper rows. Each row shows the title and, when the item asks
 * for it, a fixed hint text. Tapping a row passes the bound item's paperId and title to the
 * constructor's click action. setItems copies the given list and redraws every row.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.exam.plan.databinding.BizWelriZaLayoutItemPaperBinding

class PaperListAdapter constructor(
    private val paperItemClickAction: (String, String) -> Unit
) : RecyclerView.Adapter<PaperListAdapter.PaperViewHolder>() {

    private val items: MutableList<VModelPaperItem> = mutableListOf()
    override fun onBindViewHolder(holder: PaperViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperViewHolder {
        val binding =
            BizWelriZaLayoutItemPaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaperViewHolder(binding)
    }

    /**
     * Clearing first makes the new list fully replace the old one; the caller's list is copied
     * into items, not kept.
     */
    fun setItems(dataList: List<VModelPaperItem>) {
        this.items.clear()
        this.items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PaperViewHolder(private val binding: BizWelriZaLayoutItemPaperBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var mViewModel: VModelPaperItem

        /**
         * The click listener is set once per holder and reads mViewModel at tap time, so it
         * reports whichever item was bound last.
         */
        init {
            binding.itemPaperTvTitle.setNotoSansHansMedium()
            binding.root.setOnClickListener {
                val paperId = this.mViewModel.paperId
                paperItemClickAction.invoke(paperId, mViewModel.paperTitleLabel)
            }
        }

        fun bind(viewModel: VModelPaperItem) {
            this.mViewModel = viewModel
            binding.itemPaperTvTitle.text = viewModel.paperTitleLabel

            // 拥有专属提示的下面添加描述信息
            binding.itemPaperTvHint.setVisibleIf(viewModel.paperHintVisible)
            // The hint text is the same constant for every item; only its visibility varies.
            binding.itemPaperTvHint.text =
                "\u6bcf\u5e74\u7684\u56db\u516d\u7ea7\u8003\u8bd5\u5171\u67093\u5957\u8bd5\u5377,\n \u5176\u4e2d\u7b2c3\u5957\u8bd5\u5377\u7684\u542c\u529b\u548c\u7b2c1\u5957\u3001\u7b2c2\u5957\u542c\u529b\u76f8\u540c\u3002"
        }
    }


}
