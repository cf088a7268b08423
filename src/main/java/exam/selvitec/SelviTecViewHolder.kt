/*
 * Renders one level row from a VModelSelviTec and turns taps on its parts into calls on callbacks
 * registered through SelviTecListeners. The constructor lambda runs once against a fresh listeners
 * object in init, bindViewModel stores the model and fills the texts, and onPostAttach wires click
 * handlers. The handlers read the stored model at tap time, so a tap always forwards the most
 * recently bound values.
 */
package exam.selvitec

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentSelviTecBinding
import com.solvilix.biz.exam.plan.paper.home.components.selvitec.VModelSelviTec
import ui.holder.BaseContainer

class SelviTecViewHolder(
    context: Context,
    parent: ViewGroup,
    listener: SelviTecListeners.() -> Unit,
) : BaseContainer<VModelSelviTec>(
    context,
    parent,
    view = BizWelriZaComponentSelviTecBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    ).root
) {
    private val binding get() = BizWelriZaComponentSelviTecBinding.bind(viewRoot)
    private val listeners = SelviTecListeners()
    private lateinit var mViewModel: VModelSelviTec

    /**
     * Applies the caller's configuration lambda so its setters fill listeners before any click can
     * occur.
     */
    init {
        listener(listeners)
    }

    override fun onAttached() {
        binding.selviTecTvLevelIntro.setNotoSansHansMedium()
        binding.selviTecTvPaperCheckGrade.setNotoSansHansMedium()
        binding.selviTecTvPaperVideoAnalysis.setNotoSansHansMedium()
        // Assigning flags replaces any existing paint flags with underline only, so anti-aliasing
        // is then turned back on.
        binding.selviTecTvGuideVideo.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
    }

    /**
     * Each handler reads mViewModel at tap time, so a tap before bindViewModel throws because the
     * lateinit field is unset; a handler with no registered callback does nothing.
     */
    override fun onPostAttach() {
        binding.selviTecLayoutLevelIntro.setOnClickListener {
            listeners.getLevelClickListener()?.invoke(
                mViewModel.levelLabel,
                mViewModel.paperSetsId
            )
        }
        binding.selviTecTvGuideVideo.setOnClickListener {
            listeners.getVideoGuideListener()?.invoke(
                mViewModel.videoUrls,
                mViewModel.coverUrls,
                mViewModel.videoTitle,
                mViewModel.videoIntro,
                mViewModel.videoIntroTitle
            )
        }
        binding.selviTecTvPaperCheckGrade.setOnClickListener {
            listeners.getCheckGradeListener()?.invoke()
        }
        binding.selviTecTvPaperVideoAnalysis.setOnClickListener {
            listeners.getVideoAnalysisListener()?.invoke(
                "视频解析",
                mViewModel.level
            )
        }
    }

    override fun bindViewModel(viewModel: VModelSelviTec) {
        mViewModel = viewModel
        binding.selviTecTvLevelIntro.text = viewModel.levelLabel
        binding.selviTecTvPaperNum.text = viewModel.paperNumLabel
        // A blank or all-whitespace label hides the guide link; otherwise it is shown with the
        // label.
        if (viewModel.videoGuideLabel.isNotBlank()) {
            binding.selviTecTvGuideVideo.setVisible()
            binding.selviTecTvGuideVideo.text = viewModel.videoGuideLabel
        } else {
            binding.selviTecTvGuideVideo.setGone()
        }
    }
}
