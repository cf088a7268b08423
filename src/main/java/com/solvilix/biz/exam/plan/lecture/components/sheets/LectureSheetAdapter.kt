/*
 * Lists lecture sheets as rows, each showing a title with the sheet's own icon on the left and an
 * arrow on the right. replaceData swaps the whole backing list and redraws every row.
 * onBindViewHolder gives the item at each position to its holder, which keeps it for its click
 * listener. A click reports the first URL and the title, then records the click with the analytics
 * helper.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import res.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.setDrawablesWithBounds
import com.solvilix.biz.exam.plan.databinding.BizWelriZaLayoutItemLectureSheetBinding

class LectureSheetAdapter(
    private val onItemClick: (url: String, title: String) -> Unit
) :
    RecyclerView.Adapter<LectureSheetAdapter.LectureSheetViewHolder>() {

    /**
     * replaceData copies elements into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val sheets: MutableList<VModelLectureSheet> = mutableListOf()

    override fun onBindViewHolder(holder: LectureSheetViewHolder, position: Int) {
        holder.bind(sheets[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectureSheetViewHolder {
        val binding = BizWelriZaLayoutItemLectureSheetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LectureSheetViewHolder(binding)
    }

    fun replaceData(dataList: List<VModelLectureSheet>) {
        sheets.clear()
        sheets.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sheets.size

    inner class LectureSheetViewHolder(
        private val binding: BizWelriZaLayoutItemLectureSheetBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var viewModel: VModelLectureSheet

        /**
         * The listener is set once per holder and reads viewModel at click time, so it always
         * follows the item the holder was last bound to.
         */
        init {
            binding.itemLectureSheetTvTitle.setNotoSansHansRegular()
            binding.root.setOnClickListener {
                // A sheet with no URLs is not reported for navigation but the click is still
                // tracked; when there are several URLs, only the first is passed on.
                if (viewModel.urls.isNotEmpty()) {
                    onItemClick(viewModel.urls[0], viewModel.title)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        fun bind(lectureSheet: VModelLectureSheet) {
            viewModel = lectureSheet
            binding.itemLectureSheetTvTitle.apply {
                text = lectureSheet.title
                val mContext = context
                setDrawablesWithBounds(
                    lectureSheet.titleIcon, null,
                    mContext.getDrawableOrThrow(R.drawable.biz_exam_plan_icon_lecture_right_arrow),
                    null
                )
            }
        }
    }
}
