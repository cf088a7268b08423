/*
 * Builds the summary page shown when a training round ends: it inflates the page layout once, then
 * each bind call rebuilds one row per SummaryContent, sets the top result images from the count of
 * right answers, and picks the bottom hint and button text by template mode. Callbacks registered
 * through configureListener receive clicks from the finish button and word selections from every
 * row. The holder keeps the last isTemplate flag and the current listener between calls, so bind
 * should run before the finish button can be pressed.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemSummaryBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageSummaryBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import app.lorvodex.HtmlTextFormatter
import app.lorvodex.ReviewStatusHelper
import org.jetbrains.anko.topPadding
import resource.ColorRes
import resource.DrawableRes

class SummaryPageHolder(parent: ViewGroup) {

    /**
     * Holds the two optional callbacks; the setters are private, so they can only be filled
     * through onFinish and onWordSelected inside the builder passed to configureListener.
     */
    inner class Listener() {
        var finishAction: ((Boolean) -> Unit)? = null
            private set
        var wordSelectedAction: ((View, String) -> Unit)? = null
            private set

        fun onFinish(action: (Boolean) -> Unit) {
            finishAction = action
        }

        fun onWordSelected(action: (View, String) -> Unit) {
            wordSelectedAction = action
        }
    }

    private val binding: BizPgLorvoDexLayoutPageSummaryBinding

    val rootView: View

    /**
     * Stays null until configureListener runs; every use goes through safe calls, so clicks and
     * word selections before then are dropped.
     */
    private var listener: Listener? = null

    private var summaryNode: SummaryNode? = null

    /**
     * Last value passed to bind, false before the first bind; the finish callback receives it.
     */
    private var isTemplate: Boolean = false

    init {
        // attachToRoot is false, so the caller must add rootView to a parent itself.
        val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = BizPgLorvoDexLayoutPageSummaryBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        rootView = binding.root

        initView()
    }

    private fun initView() {
        // 按钮文字样式
        binding.summaryTrainingBtnFinish.setNotoSansHansMedium()

        // 点击事件
        with(binding) {
            // isTemplate is read when the click happens, so a later bind changes the value
            // reported.
            summaryTrainingBtnFinish.setThrottledClickListener {
                listener?.finishAction?.invoke(isTemplate)
            }
        }
    }

    private fun bindItem(
        binding: BizPgLorvoDexLayoutItemSummaryBinding,
        content: SummaryContent,
        index: Int,
        itemCount: Int,
        isLoopFinished: Boolean
    ) {
        // 分割线
        if (index == 0) {
            // The first row gets zero top padding and shows its divider only when more than one
            // row exists. Every other row shows a divider unless it is the last: with 3 rows, rows
            // 0 and 1 get dividers and row 2 does not; with 1 row, none does.
            binding.summaryLayoutViewRoot.topPadding = binding.root.context.dpToPx(0f)
            binding.summaryViewDivider.setVisibleIf(itemCount > 1)
        } else {
            binding.summaryViewDivider.setVisibleIf(index != itemCount - 1)
        }

        // Label icon
        if (isLoopFinished) {
            // Once the loop is finished, every row shows the correct icon and its own
            // labelDrawable is ignored.
            binding.summaryIvCnLabel.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_correct
                )
            )
        } else {
            binding.summaryIvCnLabel.setImageDrawable(content.labelDrawable)
        }
        binding.summaryIvCnLabel.setVisible()

        // 中文句子
        binding.summaryTvCn.text = "      " + content.sentenceCn

        // 英文句子
        val sentenceEn = HtmlTextFormatter.highlightWords(content.sentenceEn, content.checkedIds)
        // The English sentence is passed with the item's checkedIds to HtmlTextFormatter, and the
        // resulting markup is parsed by Html.fromHtml before display.
        binding.summaryTvEn.setContent(Html.fromHtml(sentenceEn))
    }

    private fun updateResultIcons(node: SummaryNode) {
        // The right count is the number of items whose isRight is true. Total is every item,
        // including the wrong ones.
        val successNode = node.summaryList.filter { it.isRight }
        val rightNum = successNode.size
        val totalNum = node.summaryList.size

        binding.summaryTvResultProgress.text = "$rightNum/$totalNum"

        // Integer division sets the bands. With 5 items, 5/2 is 2: 0–2 right selects the low
        // images, 3–4 medium, and 5 all right. With 1 item, 0 right is low and 1 right falls
        // through to all right. An empty list shows 0/0 with the low images.
        if (rightNum <= totalNum / 2) { // 错很多句子
            binding.summaryIvNormalFinished.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_low_right
                )
            )
            binding.summaryIvNormalFinishedShadow.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_low_right_shadow
                )
            )
        } else if (rightNum > totalNum / 2 && rightNum < totalNum) { // 错几个句子
            binding.summaryIvNormalFinished.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_medium_right
                )
            )
            binding.summaryIvNormalFinishedShadow.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_medium_right_shadow
                )
            )
        } else if (rightNum == totalNum) { // 全对
            binding.summaryIvNormalFinished.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_all_right
                )
            )
            binding.summaryIvNormalFinishedShadow.setImageDrawable(
                rootView.context.getDrawableOrThrow(drawableRes = DrawableRes.biz_pg_daily_paper_icon_bg_all_right_shadow
                )
            )
        }
    }

    /**
     * Stores the flags and rebuilds the whole page. It can be called again on the same holder.
     */
    fun bind(summaryPage: SummaryNode, isTemplate: Boolean, isLoopFinished: Boolean) {
        this.isTemplate = isTemplate
        this.summaryNode = summaryPage

        // 顶部 Icon
        if (isLoopFinished) {
            // In the loop-finished state, the progress text and result images are hidden, and no
            // count is computed.
            binding.summaryIvTopHint.setGone()
            binding.summaryIvLoopFinished.setVisible()
            binding.summaryIvNormalFinished.setGone()
            binding.summaryTvResultProgress.setGone()
            binding.summaryIvNormalFinishedShadow.setGone()
        } else {
            binding.summaryIvTopHint.setVisible()
            binding.summaryIvLoopFinished.setGone()
            binding.summaryIvNormalFinished.setVisible()
            binding.summaryTvResultProgress.setVisible()
            binding.summaryIvNormalFinishedShadow.setVisible()
            updateResultIcons(summaryPage)
        }

        // 内容
        binding.summaryLayoutList.removeAllViews()
        // The list container was cleared just above, so a repeat bind replaces rows instead of
        // appending them. Each row is inflated with attachToRoot false and added explicitly below.
        summaryPage.summaryList.forEachIndexed { index, summaryContent ->
            val layoutInflater =
                rootView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemBinding =
                BizPgLorvoDexLayoutItemSummaryBinding.inflate(
                    layoutInflater,
                    binding.summaryLayoutList,
                    false
                )
            val itemView = itemBinding.root

            // Text Style
            itemBinding.summaryTvCn.setNotoSansHansMedium()
            itemBinding.summaryTvEn.setSourceSerifProRegular()

            // The listener is looked up when a word is selected, so a listener configured after
            // bind still receives the event.
            itemBinding.summaryTvEn.setWordSelectable(true)
            itemBinding.summaryTvEn.setOnWordSelectedListener { view, text ->
                listener?.wordSelectedAction?.invoke(view, text)
            }

            // The full list size is passed so bindItem can tell the first and last rows apart for
            // dividers.
            bindItem(
                itemBinding,
                summaryContent,
                index,
                summaryPage.summaryList.size,
                isLoopFinished
            )
            // Rows are appended in list order, matching their index.
            binding.summaryLayoutList.addView(itemView)
        }

        // 底部描述&按钮文案
        if (this.isTemplate) {
            binding.summaryTvHint.setGone()
            // Template mode hides the hint. The button text depends on the two ReviewStatusHelper
            // checks for the current context.
            if (ReviewStatusHelper.isDefaultArticleType(rootView.context) || ReviewStatusHelper.isFirstStage(rootView.context)) {
                binding.summaryTrainingBtnFinish.text = "去模板积累"
            } else {
                binding.summaryTrainingBtnFinish.text = "查看本段范文"
            }
        } else {
            binding.summaryTvHint.setVisible()
            // The hint is built from three spans. The middle one uses the highlight color and the
            // outer two use the base text color. The result is copied into an immutable
            // SpannedString before it is set.
            val hintText = SpannableStringBuilder()
            hintText.append(
                "接下来，我们来加强学习",
                ForegroundColorSpan(
                    rootView.context.getColorCompat(ColorRes.color_base_text5)
                ),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            hintText.append(
                "未掌握",
                ForegroundColorSpan(
                    rootView.context.getColorCompat(ColorRes.biz_pg_daily_paper_color_ffc652)
                ),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            hintText.append(
                "的句子~",
                ForegroundColorSpan(
                    rootView.context.getColorCompat(ColorRes.color_base_text5)
                ),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.summaryTvHint.text = SpannedString(hintText)
            binding.summaryTrainingBtnFinish.text = "去加强学习"
        }
    }

    /**
     * 配置监听
     */
    fun configureListener(listenerBuilder: Listener.() -> Unit) {
        // Each call builds a fresh Listener and replaces the old one, so any callback the new
        // builder does not set becomes null.
        val s = Listener().apply(listenerBuilder)
        this.listener = s
    }
}
