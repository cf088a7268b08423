/*
 * Wraps a RecyclerView of paper items in a BaseContainer, inflated from its own layout into
 * parent. The constructor's listener configures a PaperItemClickHolder, and each adapter click is
 * forwarded to whatever action that holder has at that moment. render replaces the adapter's
 * items.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.res4.LayoutIds
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentPaperListBinding
import ui.holder.BaseContainer

class ComponentPaperList(
    context: Context,
    parent: ViewGroup,
    listener: (PaperItemClickHolder) -> Unit
) : BaseContainer<List<VModelPaperItem>>(
    context,
    parent,
    view = parent.inflateView(LayoutIds.biz_exam_plan_component_paper_list)
) {

    private val binding get() =
        BizWelriZaComponentPaperListBinding.bind(viewRoot)
    private lateinit var mAdapter: PaperListAdapter
    /**
     * also runs listener once here, so the caller registers its click action during construction.
     */
    private val listenerHolder: PaperItemClickHolder = PaperItemClickHolder().also(listener)

    override fun onViewCreated() {
        // render relies on mAdapter being assigned here first.
        mAdapter = PaperListAdapter { paperId, title ->
            listenerHolder.action?.invoke(paperId, title)
        }
        binding.paperListRv.apply {
            layoutManager = LinearLayoutManager(this@ComponentPaperList.context)
            adapter = mAdapter
        }
    }

    fun render(viewModel: List<VModelPaperItem>) {
        mAdapter.setItems(viewModel)
    }


}
