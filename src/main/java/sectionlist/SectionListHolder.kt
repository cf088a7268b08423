/*
 * Builds a container view that lists exam sections. bindSections inflates one row per section
 * model into the root, sets the row's label font, text and left icon, and appends the rows in list
 * order. A click on a row passes the full id list, the full label list and that row's index to the
 * callback given at construction. It then reports the click to the analytics tracker. The attach
 * hooks are empty, so the rows are only filled in through bindSections.
 */
package sectionlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setDrawablesWithBounds
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentSectionBinding
import com.solvilix.biz.exam.plan.databinding.BizWelriZaLayoutItemListenSectionBinding
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection
import res.LayoutRes
import ui.holder.BaseContainer

class SectionListHolder(context: Context, parent: ViewGroup, private val sectionClickAction: (List<String>, List<String>, Int) -> Unit) :
    BaseContainer<List<VModelSection>>(context, parent, view = parent.inflateView(LayoutRes.biz_exam_plan_component_section)) {

    private val binding = BizWelriZaComponentSectionBinding.bind(viewRoot)

    override fun onAttached() {

    }

    override fun onPostAttach() {

    }

    @SensorsDataInstrumented
    private fun onSectionClick(viewModel: List<VModelSection>, position: Int, view: View) {
        // Both lists come from the same viewModel, so position picks the same section in each.
        sectionClickAction(viewModel.map { it.sectionId }, viewModel.map { it.sectionLabel }, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bindSections(viewModel: List<VModelSection>) {
        // Rows go straight into the root, so it must be a ViewGroup. Nothing is removed first, so
        // a second call appends another full set of rows.
        val root = viewRoot as ViewGroup
        viewModel.forEachIndexed { index, vModelSection ->
            val item = root.inflateView(LayoutRes.biz_exam_plan_layout_item_listen_section).apply {
                BizWelriZaLayoutItemListenSectionBinding.bind(this).also {
                    it.listenSectionTvLabel.setNotoSansHansMedium()
                    it.listenSectionTvLabel.text = vModelSection.sectionLabel
                    it.listenSectionTvLabel.setDrawablesWithBounds(left = vModelSection.sectionLogo)
                }
                // The captured index is the row's place in viewModel. For example, the third row
                // reports position 2 along with all ids and labels.
                setOnClickListener { onSectionClick(viewModel, index, it) }
            }
            root.addView(item)
        }
    }

}
