/*
 * Drives a bottom bar that steps through sections by index. It takes the starting position,
 * parallel lists of section ids and titles, and a block that fills a WelriLiaCallbacks.
 * bindViewModel stores the view model and shows the current title. onPostAttach wires the next
 * button, which advances the position and reports the new section, and the original-text label,
 * which reports the bound view model's text ids.
 */
package welrilia

import android.content.Context
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentBottomBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom.VModelBottom
import ui.holder.BaseContainer
import res.LayoutRes

class WelriLiaComponent(
    context: Context,
    parent: ViewGroup,
    private var position: Int,
    private val sectionIds: List<String>,
    private val titles: List<String>,
    listener: WelriLiaCallbacks.() -> Unit
) : BaseContainer<VModelBottom>(
    context, parent, view = parent.inflateView(LayoutRes.biz_exam_plan_component_bottom)
) {

    /**
     * Binds again from viewRoot on every access instead of caching the binding.
     */
    private val binding get() = BizWelriZaComponentBottomBinding.bind(this.viewRoot)

    private val callbacks: WelriLiaCallbacks

    private lateinit var mViewModel: VModelBottom

    init {
        // Runs the caller's block on a fresh WelriLiaCallbacks, so its onSectionChanged and
        // onOriginalTextClick calls install the actions.
        callbacks = WelriLiaCallbacks().also(listener)
    }

    override fun onPostAttach() {
        with(binding) {
            detailBtnAudioNext.setOnClickListener {
                // The position is bumped before the checks. With 3 sections at position 1, it
                // becomes 2, the next button hides because 2 < 2 is false, and section 2 is
                // reported.
                position++
                detailLayoutAudioNext.setVisibleIf(position < sectionIds.size - 1)
                // Stops the title and id lookups once the position has gone past the last index.
                if (position >= sectionIds.size) {
                    return@setOnClickListener
                }
                detailTvSectionOriginalText.text = "${titles[position]} 原文"
                callbacks.sectionChangedAction?.invoke(sectionIds[position], titles[position])
            }
            detailTvSectionOriginalText.setOnClickListener {
                // mViewModel is lateinit, so bindViewModel must run before this label is clicked.
                callbacks.originalTextAction?.invoke(mViewModel.originalTextIds)
            }
        }
    }

    override fun bindViewModel(viewModel: VModelBottom) {
        this.mViewModel = viewModel
        // This uses the same rule as the click handler: the next button shows only while a later
        // section exists.
        binding.detailLayoutAudioNext.setVisibleIf(position < sectionIds.size - 1)
        binding.detailTvSectionOriginalText.text = "${titles[position]} 原文"
    }

}
