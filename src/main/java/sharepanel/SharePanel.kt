/*
 * Renders a share panel with an award entry and four share-channel buttons, and sends each tap to
 * a caller-supplied action. bindViewModel fills in the award section and remembers its URL.
 * onPostAttach wires the clicks, and setListeners installs the actions through a builder block.
 */
package sharepanel

import android.content.Context
import android.view.ViewGroup

import app.resid.LayoutIds

import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.post.graduate.checkin.share.components.panel.VModelSharePanel
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateComponentSharePanelBinding

import ui.holder.BaseContainer

class SharePanel(
    context: Context,
    parent: ViewGroup
) : BaseContainer<VModelSharePanel>(
    context = context, parent = parent,
    view = parent.inflateView(LayoutIds.biz_post_graduate_component_share_panel)
) {

    /**
     * This getter binds viewRoot again on every access instead of caching the binding.
     */
    private val binding get() = BizPostGraduateComponentSharePanelBinding.bind(viewRoot)

    /**
     * Stays empty until bindViewModel runs. An award tap passes whatever value it holds at that
     * moment.
     */
    private var awardUrl: String = ""

    /**
     * setListeners must run before any tap; otherwise reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: ShareListeners

    override fun onPostAttach() {
        binding.shareTvAward.setOnClickListener { onAwardClick() }

        binding.shareChannelViewWechatMoment.setOnClickListener { onWechatMomentClick() }

        binding.shareChannelViewWechat.setOnClickListener { onWechatClick() }

        binding.shareChannelViewWeibo.setOnClickListener { onWeiboClick() }

        binding.shareChannelViewQzone.setOnClickListener { onQzoneClick() }

    }

    /**
     * Only the award section comes from the view model; the channel buttons have no bound data.
     */
    override fun bindViewModel(viewModel: VModelSharePanel) {
        awardUrl = viewModel.awardUrl

        with(binding) {
            shareLayoutAward.setVisibleIf(viewModel.isAwardVisible)
            shareIvAward.loadImages(url = viewModel.awardIconUrl)

            shareTvAward.text = viewModel.awardLabel
        }
    }

    /**
     * Called as setListeners { setWechatAction { ... } }. Each call builds a fresh ShareListeners,
     * so actions from an earlier call are dropped.
     */
    fun setListeners(builder: ShareListeners.() -> Unit) {
        mListener = ShareListeners().apply(builder)
    }

    private fun onAwardClick() {
        // When an action was never set, the tap does nothing.
        mListener.awardAction?.invoke(awardUrl)
    }

    private fun onWechatMomentClick() {
        mListener.momentAction?.invoke()
    }

    private fun onWechatClick() {
        mListener.wechatAction?.invoke()
    }

    private fun onWeiboClick() {
        mListener.weiboAction?.invoke()
    }

    private fun onQzoneClick() {
        mListener.qzoneAction?.invoke()
    }

    /**
     * An inner class, so it holds a reference to the panel. Its fields are internal and read
     * directly by the click handlers, while the setters are for use inside the builder block.
     */
    inner class ShareListeners {

        internal var awardAction: ((String) -> Unit)? = null

        internal var momentAction: (() -> Unit)? = null

        internal var wechatAction: (() -> Unit)? = null

        internal var weiboAction: (() -> Unit)? = null

        internal var qzoneAction: (() -> Unit)? = null

        fun setAwardAction(action: (String) -> Unit) {
            awardAction = action
        }

        fun setMomentAction(action: () -> Unit) {
            momentAction = action
        }

        fun setWechatAction(action: () -> Unit) {
            wechatAction = action
        }

        fun setWeiboAction(action: () -> Unit) {
            weiboAction = action
        }

        fun setQzoneAction(action: () -> Unit) {
            qzoneAction = action
        }
    }
}
