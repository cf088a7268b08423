/*
 * Shows a vertical RecyclerView of video analysis items and passes item clicks to a callback set
 * through the constructor's listener block. The listener block runs once, during construction,
 * against a ClickActionHolder. onViewCreated then builds the adapter, whose click lambda reads the
 * holder's action only when a click happens. setVideoAnalysisList relies on mAdapter, a lateinit
 * that is assigned only in onViewCreated, so it must be called after that.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentVideoAnalysisBinding
import ui.holder.BaseContainer
import res.R

/**
 * 视频解读列表组件
 */
class ComponentVideoAnalysisList(
    context: Context,
    parent: ViewGroup,
    listener: ClickActionHolder.() -> Unit
) : BaseContainer<List<VModelVideoAnalysis>>(
    context,
    parent,
    view = parent.inflateView(R.layout.biz_exam_plan_component_video_analysis)
) {
    private lateinit var mAdapter: VideoAnalysisAdapter

    private val clickActionHolder: ClickActionHolder = ClickActionHolder().also {
        listener(it)
    }

    /**
     * Binds the already inflated viewRoot again on every access instead of caching the binding.
     */
    private val binding: BizWelriZaComponentVideoAnalysisBinding get() =
        BizWelriZaComponentVideoAnalysisBinding.bind(viewRoot)

    override fun onViewCreated() {
        mAdapter = VideoAnalysisAdapter { videoId: String ->
            clickActionHolder.action?.invoke(videoId)
        }
        binding.videoAnalysisListRv.layoutManager = LinearLayoutManager(context)
        binding.videoAnalysisListRv.adapter = mAdapter
    }

    fun setVideoAnalysisList(viewModel: List<VModelVideoAnalysis>) {
        mAdapter.replaceItems(viewModel)
    }
}
