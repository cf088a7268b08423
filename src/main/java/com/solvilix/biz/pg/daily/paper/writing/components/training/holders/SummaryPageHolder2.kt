/*
 * Builds and binds a training summary page: the page layout is inflated once, and each bind
 * rebuilds one row per sentence from a SummaryNode. Depending on the loop-finished flag, the
 * header shows either a finished image or a score badge with a progress count. The footer switches
 * between a teacher-mode finish button and a student prompt with a skip link. English row text is
 * word-selectable, and word selections, finish taps and skip taps are forwarded to callbacks
 * registered through setListener. teacherMode is stored on bind and read later by the finish click
 * and the divider rule, while callbacks are looked up only when an event fires.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.pg.daily.paper.R
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemSummaryBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageSummary2Binding
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.ws.WordSelectionView

import app.lorvodex.HtmlTextFormatter
import app.lorvodex.ReviewStatusHelper

import org.jetbrains.anko.topPadding

class SummaryPageHolder2(parent: ViewGroup) {

    /**
     * Inflated with attachToRoot false, so the caller must add rootView to a parent itself.
     */
    private val binding = BizPgLorvoDexLayoutPageSummary2Binding.inflate(
        parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        parent, false
    )

    val rootView: View = binding.root

    private var summaryNode: SummaryNode? = null

    /**
     * Set on each bind and read later, both by the finish click listener and by bindSummaryItem's
     * divider rule; it stays false until the first bind.
     */
    private var teacherMode = false

    /**
     * Null until setListener is called; every callback is invoked through safe calls, so events
     * before then are dropped silently.
     */
    private var listener: SummaryListeners? = null

    init {
        initView()
    }

    private fun initView() {
        binding.summaryTrainingBtnFinish.apply {
            setNotoSansHansMedium()
            // teacherMode is read at tap time, so the callback receives the mode from the most
            // recent bind rather than the value at construction.
            setThrottledClickListener { listener?.finishAction?.invoke(teacherMode) }
        }
    }

    fun bindSummaryPage(summaryPage: SummaryNode, teacherMode: Boolean, loopFinished: Boolean) {
        this.teacherMode = teacherMode
        this.summaryNode = summaryPage
        // A finished loop hides the badge, shadow, hint and progress text and shows its own image;
        // otherwise updateResultIcons chooses the badge art and the count.
        if (loopFinished) {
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
        var wrongSentenceCount = 0
        // Clears rows from any earlier bind so rebinding does not append duplicates.
        binding.summaryLayoutList.removeAllViews()
        // Inside this loop, binding is the row binding, and this.binding is the page binding the
        // row is added to.
        summaryPage.summaryList.forEachIndexed { index, summaryContent ->
            val binding = BizPgLorvoDexLayoutItemSummaryBinding.inflate(
                rootView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                this.binding.summaryLayoutList, false
            )

            binding.summaryTvCn.setNotoSansHansMedium()
            binding.summaryTvEn.setSourceSerifProRegular()

            binding.summaryTvEn.apply {
                setWordSelectable(true)
                setOnWordSelectedListener { tv, wordText ->
                    onWordSelected(tv, wordText)
                }
            }

            bindSummaryItem(binding, summaryContent, index, summaryPage.summaryList.size, loopFinished)
            this.binding.summaryLayoutList.addView(binding.root)

            // Rows not marked right are counted here; the count is used only in the student-mode
            // tip text.
            if (!summaryContent.isRight) {
                wrongSentenceCount++
            }
        }
        if (teacherMode) {
            binding.layoutTeacherTip.setGone()
            // In teacher mode the button label depends on ReviewStatusHelper's article-type and
            // stage checks for this context.
            if (ReviewStatusHelper.isDefaultArticleType(rootView.context) ||
                ReviewStatusHelper.isFirstStage(rootView.context)) {
                binding.summaryTrainingBtnFinish.text = "去素材积累"
            } else {
                binding.summaryTrainingBtnFinish.text = "查看本段范文"
            }
            binding.summarySkipReview.setGone()
        } else {
            binding.layoutTeacherTip.setVisible()
            // The teacher picture comes from the first summary item only; an empty list or a null
            // teacherPic skips image loading.
            summaryPage.summaryList.takeIf { it.isNotEmpty() }?.get(0)?.teacherPic?.let {
                binding.teacherTipPic.loadImages(url = it)
            }
            // With 2 wrong rows out of 5, the tip reports 2 sentences not yet mastered.
            binding.teacherTipText.text = "你有${wrongSentenceCount}句还没有完全掌握，建议加强训练～"
            binding.summaryTrainingBtnFinish.text = "去加强训练"

            binding.summarySkipReview.setVisible()
            // Both span starts are taken at length 0 before appending, so the gray colour and the
            // underline each cover the whole label; the builder is then copied into an immutable
            // SpannedString.
            binding.summarySkipReview.text = SpannableStringBuilder().apply {
                val underLineSpan = UnderlineSpan()
                val underLineStart = length
                val color = rootView.context.getColorCompat(R.color.color_base_text5)
                val graySpan = ForegroundColorSpan(color)
                val grayStart = length
                append("跳过，查看总结")
                setSpan(graySpan, grayStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(underLineSpan, underLineStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            // This is a plain click listener, unlike the throttled listener on the finish button.
            binding.summarySkipReview.setOnClickListener {
                listener?.skipAction?.invoke()
            }
        }
    }

    /**
     * Picks badge art using integer division. With 5 items, total/2 is 2, so 0 to 2 correct gives
     * low, 3 or 4 gives medium, and 5 gives all-right. With an empty list, 0 <= 0 selects low art
     * and the text reads 0/0.
     */
    private fun updateResultIcons(summaryPage: SummaryNode) {
        val correctCount = summaryPage.summaryList.filter { it.isRight }.size
        val totalCount = summaryPage.summaryList.size
        binding.summaryTvResultProgress.text = "$correctCount/$totalCount"
        when {
            correctCount <= totalCount / 2 -> {
                binding.summaryIvNormalFinished.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_low_right))
                binding.summaryIvNormalFinishedShadow.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_low_right_shadow))
            }
            correctCount > totalCount / 2 && correctCount < totalCount -> {
                binding.summaryIvNormalFinished.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_medium_right))
                binding.summaryIvNormalFinishedShadow.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_medium_right_shadow))
            }
            correctCount == totalCount -> {
                binding.summaryIvNormalFinished.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_all_right))
                binding.summaryIvNormalFinishedShadow.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_bg_all_right_shadow))
            }
        }
    }

    private fun bindSummaryItem(binding: BizPgLorvoDexLayoutItemSummaryBinding, summaryContent: SummaryContent, index: Int, total: Int, loopFinished: Boolean) {
        // The first row gets zero top padding and shows its divider only if more rows follow.
        // Later rows show a divider except for the last row in teacher mode. For example, with 3
        // rows in teacher mode, rows 0 and 1 get dividers and row 2 does not; in student mode all
        // three do.
        if (index == 0) {
            binding.summaryLayoutViewRoot.topPadding = binding.root.context.dpToPx(0f)
            binding.summaryViewDivider.setVisibleIf(total > 1)
        } else {
            binding.summaryViewDivider.setVisibleIf(index != total - 1 || !teacherMode)
        }
        if (loopFinished) {
            // A finished loop replaces each row's own label drawable with the shared correct icon.
            binding.summaryIvCnLabel.setImageDrawable(rootView.context.getDrawableOrThrow(R.drawable.biz_pg_daily_paper_icon_correct))
        } else {
            binding.summaryIvCnLabel.setImageDrawable(summaryContent.labelDrawable)
        }
        binding.summaryIvCnLabel.setVisible()
        // Six spaces are prefixed so the Chinese sentence's first line starts indented.
        binding.summaryTvCn.text = "      " + summaryContent.sentenceCn
        // highlightWords builds HTML that marks the words named by checkedIds, and Html.fromHtml
        // turns it into styled text for the selectable view.
        binding.summaryTvEn.setContent(Html.fromHtml(HtmlTextFormatter.highlightWords(summaryContent.sentenceEn, summaryContent.checkedIds)))
    }

    private fun onWordSelected(textView: WordSelectionView, wordText: String) {
        listener?.wordSelectedAction?.invoke(textView, wordText)
    }

    /**
     * Each call replaces the whole listener object, so any callback not set in the new builder
     * becomes null.
     */
    fun setListener(listenerBuilder: SummaryListeners.() -> Unit) {
        listener = SummaryListeners().apply(listenerBuilder)
    }

    /**
     * Setters are private, so callbacks can be assigned only through onFinish, onSkip and
     * onSelectWord, normally inside the setListener builder lambda.
     */
    inner class SummaryListeners {
        var skipAction: (() -> Unit)? = null
            private set
        var wordSelectedAction: ((tv: View, wordText: String) -> Unit)? = null
            private set
        var finishAction: ((teacherMode: Boolean) -> Unit)? = null
            private set

        fun onFinish(action: (teacherMode: Boolean) -> Unit) {
            finishAction = action
        }

        fun onSkip(action: () -> Unit) {
            skipAction = action
        }

        fun onSelectWord(action: (tv: View, wordText: String) -> Unit) {
            wordSelectedAction = action
        }
    }
}
