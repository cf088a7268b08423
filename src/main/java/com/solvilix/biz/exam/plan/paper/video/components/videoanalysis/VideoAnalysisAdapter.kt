/*
 * Renders video analysis items as rows, each with a cover image and a title, and reports the
 * tapped row's videoId through the constructor callback. replaceItems swaps the whole backing list
 * and triggers a full rebind. onBindViewHolder hands each item to its holder, which keeps it so
 * that the click listener, installed once at creation, reports whichever item is currently bound.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.dpToPx
import com.bumptech.glide.Glide
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.biz.exam.plan.databinding.BizWelriZaLayoutItemVideoAnalysisBinding

class VideoAnalysisAdapter(
    private val videoItemClickAction: (videoId: String) -> Unit
) : RecyclerView.Adapter<VideoAnalysisAdapter.VideoAnalysisViewHolder>() {
    private val items = mutableListOf<VModelVideoAnalysis>()

    inner class VideoAnalysisViewHolder(
        private val binding: BizWelriZaLayoutItemVideoAnalysisBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Assigned on every bind, so a recycled holder's click always reports the item it
        // currently shows.
        private lateinit var mViewModel: VModelVideoAnalysis
        // Captured once from the freshly inflated layout so that a reused holder that last showed
        // the final item can restore it.
        private val mDefaultPaddingBottom = binding.root.paddingBottom

        init {
            binding.videoAnalysisItemTvTitle.setNotoSansHansMedium()
            binding.root.setOnClickListener {
                videoItemClickAction(mViewModel.videoId)
            }
        }

        fun bind(viewModel: VModelVideoAnalysis) {
            this.mViewModel = viewModel
            // Passes the whole list of cover URLs to GlideHelper for the cover ImageView, with the
            // Glide request tied to that view.
            GlideHelper.newBuilder(Glide.with(binding.videoAnalysisItemIvCover)).setImageView(binding.videoAnalysisItemIvCover).loadPaths(viewModel.coverUrls).execute()
            binding.videoAnalysisItemTvTitle.text = viewModel.titleLabel

            // The last item gets a 20dp bottom padding; other items get the layout's original
            // bottom padding back, since holders are recycled.
            if (viewModel.isLastItem) {
                // 最后一个 item，底部增加 padding
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    binding.root.context.dpToPx(20f)
                )
            } else {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    mDefaultPaddingBottom
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoAnalysisViewHolder {
        val view = BizWelriZaLayoutItemVideoAnalysisBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VideoAnalysisViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoAnalysisViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun replaceItems(dataList: List<VModelVideoAnalysis>) {
        // Clearing and re-adding copies the caller's entries, so later changes to the passed list
        // don't reach the adapter; notifyDataSetChanged then rebinds every visible row.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }
}
