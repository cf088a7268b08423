/*
 * Shows one stage card in a list of stages linked by dashed connector lines. onAttached sets the
 * fonts once and tints both connectors with the same drawable and color. bindViewModel then hides
 * the connector above the first card and below the last one. It picks a style from status: 0 is
 * locked, 1 is in progress and 2 is completed. Each style sets the same group of views, so
 * rebinding the holder with another status fully replaces the previous look. Cards that are not
 * locked open their url through openLink when clicked.
 */
package app.partitem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resid.LayoutIds
import app.registry.ServiceLocator
import app.util2.DrawableTint
import postgraduate.PostGraduateService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.ktx.setFakeBold
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setInvisible
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateLayoutPartItemBinding
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.tools.lottie.BayLottie
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import ui.holder.BaseContainer

/**
 * ViewHolder 定义
 */
class PartItemViewHolder(context: Context, parent: ViewGroup, initImmediately: Boolean) : BaseContainer<VModelPartItem>(context,
        parent, view = parent.inflateView(LayoutIds.biz_post_graduate_layout_part_item), removeExisting = initImmediately) {

    /**
     * bind(viewRoot) runs on every access, so each use makes a new binding over the same root
     * view.
     */
    private val binding get() = BizPostGraduateLayoutPartItemBinding.bind(viewRoot)

    /**
     * Keeps the animation from the last in-progress bind so the next one can release it before
     * building a new one.
     */
    private var pencilLottie: BayLottie? = null

    override fun onAttached() {
        binding.partItemTvTitle.setNotoSansHansMedium()
        binding.partItemTvTitle.setFakeBold()
        binding.partItemTvSubTitle.setNotoSansHansRegular()

        val bg = context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_dash_line)
        val color = context.getColorCompat(ColorIds.biz_post_graduate_color_efefef)
        binding.partItemLineTop.background = DrawableTint.tint(bg, color)
        binding.partItemLineBottom.background = DrawableTint.tint(bg, color)
    }

    override fun bindViewModel(viewModel: VModelPartItem) {
        // INVISIBLE rather than GONE keeps the line's space, so card content stays aligned. For
        // example, the first card has isTop true and shows no line above it.
        if (viewModel.isTop) {
            binding.partItemLineTop.visibility = View.INVISIBLE
        } else {
            binding.partItemLineTop.visibility = View.VISIBLE
        }

        if (viewModel.isBottom) {
            binding.partItemLineBottom.visibility = View.INVISIBLE
        } else {
            binding.partItemLineBottom.visibility = View.VISIBLE
        }

        binding.partItemTvTitle.text = viewModel.title
        binding.partItemTvSubTitle.text = viewModel.subTitle

        // 样式设置
        if (viewModel.status == 0) {
            // A status outside 0..2 applies no style, so the views keep whatever the last bind
            // set.
            bindLockedStyle()
        } else if (viewModel.status == 1) {
            bindInProgressStyle()
        } else if (viewModel.status == 2) {
            bindCompletedStyle()
        }
        // Every status other than 0 gets a click handler, including values outside 0..2.
        if (viewModel.status != 0) {
            binding.partItemContainerContent.setOnClickListener { view ->
                openLink(viewModel.url)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            // Clears any handler an earlier bind may have set on this reused view, so locked cards
            // do nothing when clicked.
            binding.partItemContainerContent.setOnClickListener(null)
        }
    }

    private fun bindLockedStyle() {
        binding.partItemContainerContent.background = context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_gradient_grey)
        binding.partItemIvStatusIcon.setImageDrawable(context.getDrawableOrThrow(DrawableIds.biz_post_graduate_icon_skill_locked))
        binding.partItemTvTitle.textColor = context.getColorCompat(ColorIds.color_base_text5)
        binding.partItemTvSubTitle.textColor = context.getColorCompat(ColorIds.color_base_text5)
        // Locked uses no icon padding, while the other two states use 2dp.
        binding.partItemIvStatusIcon.padding = context.dpToPx(0f)

        // INVISIBLE keeps the shadow's space, while the finished label and pencil are removed from
        // the layout with GONE.
        binding.partItemViewLineShadow.setInvisible()
        binding.partItemTvFinished.setGone()
        binding.partItemIvInProgress.setGone()
    }

    private fun bindInProgressStyle() {
        binding.partItemContainerContent.background = context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_card)
        binding.partItemIvStatusIcon.setImageDrawable(context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_green_dot))
        binding.partItemTvTitle.textColor = context.getColorCompat(ColorIds.color_base_text1)
        binding.partItemTvSubTitle.textColor = context.getColorCompat(ColorIds.color_base_text1)
        binding.partItemIvStatusIcon.padding = context.dpToPx(2f)

        binding.partItemViewLineShadow.setVisible()
        binding.partItemTvFinished.setGone()
        binding.partItemIvInProgress.setVisible()
        // Runs on each in-progress bind, so the animation starts again every time this holder is
        // bound.
        playPencilAnimation(binding.partItemIvInProgress)
    }

    /**
     * White text on the green gradient, with the finished label shown and the pencil hidden.
     */
    private fun bindCompletedStyle() {
        binding.partItemContainerContent.background = context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_gradient_green_1)
        binding.partItemIvStatusIcon.setImageDrawable(context.getDrawableOrThrow(DrawableIds.biz_post_graduate_bg_green_dot))
        binding.partItemTvTitle.textColor = context.getColorCompat(ColorIds.biz_post_graduate_color_ffffff)
        binding.partItemTvSubTitle.textColor = context.getColorCompat(ColorIds.biz_post_graduate_color_ffffff)
        binding.partItemIvStatusIcon.padding = context.dpToPx(2f)

        binding.partItemViewLineShadow.setVisible()
        binding.partItemTvFinished.setVisible()
        binding.partItemIvInProgress.setGone()
    }

    /**
     * The context must be a BizActivity, or the cast throws. Links are tried in order, and the
     * first route that applies opens the link.
     */
    private fun openLink(link: String) {
        // Stops here when the URL handler reports that it handled the link.
        if (UrlHandlers.handleActivityUrlWithFlag(context as BizActivity, link, true)) {
            return
        } else if (link.contains("/postgraduate/camp/writing/process")) {
            val intent = ServiceLocator.getInstance()[PostGraduateService::class.java].createSingleTaskWebIntent(context, link)
            context.startActivity(intent)
        } else {
            // Any other link opens a generic web page that uses the post-graduate web layout and
            // listener class.
            val intent = WebPageIntentBuilder(context)
                    .setLayout(LayoutIds.biz_post_graduate_activity_web)
                    .setHandler(PostGraduateWebViewListener::class.java)
                    .setUrl(link)
                    .build()
            context.startActivity(intent)
        }
    }

    /**
     * Plays the pencil Lottie animation on the in-progress icon with autoplay, releasing the
     * animation built by the previous call first.
     */
    private fun playPencilAnimation(ivLottie: ImageView) {
        pencilLottie?.release()
        pencilLottie = BayLottie.BayLottieBuilder(ivLottie)
                .setAssetsPath("biz_post_graduate/lottie/biz_post_graduate_lottie_pencil.json")
                .setAutoPlay(true)
                .setScale(1.0f)
                .build()
    }

    companion object
}
