/*
 * Renders a vertical timeline of example sentences ("scenes") from a vocabulary detail response,
 * each with a formatted time, styled English text and a tappable source line. updateScenes stores
 * the response, hides the root when there is nothing to show, and rebuilds the container from item
 * bindings that are created lazily and reused across calls. The more button flips its activated
 * state and calls updateScenes again, so either the first three scenes or all of them are shown.
 * Tapping a source records an action and opens the matching article or book article through the
 * navigator service, chosen by the source's businessId.
 */
package com.solvilix.biz.reading.ws.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes
import com.solvilix.biz.reading.databinding.BizReadingLayoutWsNewsScenesViewBinding
import com.solvilix.biz.reading.utils.DateFormatter
import com.solvilix.biz.reading.utils.DurationFormatter
import com.solvilix.biz.reading.utils.FontUtil
import com.solvilix.biz.reading.utils.ReadingDrawableUtil
import com.solvilix.biz.reading.utils.TextStyleUtil
import commonres.DimenRes
import navigator.ReadingNavigator
import readingres.ColorIds
import readingres.IdRes
import readingres.LayoutIds
import readingres.StringRes
import app.registry.ServiceLocator
import tracker.ActionTracker

/**
 * root must contain views with the label, collins_def_more and layout_scenes_container ids; a
 * missing one makes the non-null properties below throw during construction.
 */
class NewsScenesView(val root: View) : View.OnClickListener {

    private val label: TextView = root.findViewById(IdRes.label)
    private val moreButton: TextView = root.findViewById(IdRes.collins_def_more)
    private val scenesContainer: LinearLayout = root.findViewById(IdRes.layout_scenes_container)
    private val context: Context = root.context
    private val itemMargin = context.resources.getDimensionPixelOffset(DimenRes.margin10)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Cache indexed by scene position; it grows to the largest count ever shown and never shrinks,
     * so binding i always displays source i.
     */
    private val bindings = mutableListOf<BizReadingLayoutWsNewsScenesViewBinding>()

    /**
     * Kept so that a more-button click can rebuild the list from the same data.
     */
    private var vocabularyDetail: VocabularyDetailRes? = null

    private val typeface by lazy { FontUtil.getTypeface(context, FontUtil.FONT_NORMAL) }
    private val typefaceBold by lazy { FontUtil.getTypeface(context, FontUtil.FONT_BOLD) }
    private val highlightColor: Int

    private val textColor: Int

    init {
        moreButton.setOnClickListener(this)
        highlightColor = ContextCompat.getColor(context, ColorIds.biz_reading_color_ffffff_1f1f1f)
        textColor = ContextCompat.getColor(context, ColorIds.biz_reading_color_222222)
    }

    @SuppressLint("InflateParams")
    fun updateScenes(vocabularyDetail: VocabularyDetailRes?) {
        this.vocabularyDetail = vocabularyDetail
        // A null response or a null or empty objects list hides the whole panel and returns before
        // the container or more button is touched.
        if (vocabularyDetail?.objects.isNullOrEmpty()) {
            root.visibility = View.GONE
            return
        }
        val sources = vocabularyDetail!!.objects
        // For example, 4 sources show the more button and 3 hide it.
        moreButton.visibility = if (sources.size > 3) View.VISIBLE else View.GONE

        // Detaching every cached item root here lets the same roots be added again below without
        // already having a parent.
        scenesContainer.removeAllViews()
        root.visibility = View.VISIBLE
        for ((i, source) in sources.withIndex()) {
            // Only the first three scenes are shown until the list is expanded
            if (i > 2 && !moreButton.isActivated) {
                break
            }
            // For example, a first call with 5 sources while collapsed creates bindings 0 to 2;
            // expanding later creates only bindings 3 and 4.
            if (bindings.size <= i) {
                // Inflated without a parent so that addView can attach it with the explicit layout
                // params below.
                val binding = BizReadingLayoutWsNewsScenesViewBinding.bind(inflater.inflate(LayoutIds.biz_reading_layout_ws_news_scenes_view, null))
                binding.tvExampleEn.typeface = typeface
                bindings.add(binding)
            }
            // The last-item flag is based on the full list, so when the list is collapsed the
            // third visible item is not treated as the last one.
            bindItem(i, source, bindings[i], i == sources.lastIndex)
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            scenesContainer.addView(bindings[i].root, params)
        }
    }

    fun setPanelBackground(drawableHolder: DrawableHolder?) {
        drawableHolder?.let {
            val borderRadius = context.resources.getDimension(DimenRes.width4)
            root.background = ReadingDrawableUtil.createRoundedDrawable("key_example_panel", it.drawable, borderRadius, borderRadius, borderRadius, borderRadius)
        }
    }

    private fun bindItem(i: Int, source: Source, binding: BizReadingLayoutWsNewsScenesViewBinding, lastSource: Boolean) {
        val viewCircle = binding.viewCircle
        val verticalLine = binding.verticalLine
        val wsTvScenesTime = binding.wsTvScenesTime
        val tvExampleEn = binding.tvExampleEn
        val tvSource = binding.tvSource
        val iconRight = binding.iconRight

        // The timeline starts below the first circle and ends above the last one
        if (i == 0) {
            (verticalLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = viewCircle.id
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }.let { verticalLine.layoutParams = it }
        } else if (lastSource) {
            (verticalLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = viewCircle.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }.let { verticalLine.layoutParams = it }
        } else {
            (verticalLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }.let { verticalLine.layoutParams = it }
        }

        // A new listener is created on every bind, replacing the one left on a reused binding's
        // views.
        SourceClickListener(source, this).let {
            tvSource.setOnClickListener(it)
            iconRight.setOnClickListener(it)
        }

        DateFormatter.format(source.updatedAt).let {
            val updateTime = it
            wsTvScenesTime.text = DurationFormatter.formatTime(updateTime)
        }
        tvExampleEn.text = TextStyleUtil.formatHighlight(source.sourceContent, highlightColor, textColor, 0, typefaceBold, true)
        val sourceName = source.sourceName
        // businessId 1 wraps the name in title marks, so the name X becomes 来源｜《X》; any other id
        // shows the bare name.
        val sourceContent = if (source.businessId == 1) "来源｜《$sourceName》" else "来源｜$sourceName"
        tvSource.text = TextStyleUtil.formatText(context, sourceContent, null)
    }

    class SourceClickListener(private val source: Source, private val scenesView: NewsScenesView) : View.OnClickListener {

        /**
         * businessId 2 starts the article intent from the view's context, 1 hands the book,
         * article and paragraph codes to openBookArticle, and any other id only records the
         * action. Nothing opens if the navigator service is unavailable.
         */
        override fun onClick(view: View?) {
            val objective = source.objective
            ActionTracker.getInstance().recordAction("查词框")
            when (source.businessId) {
                2 -> {
                    val navigator = ServiceLocator.getInstance().get(ReadingNavigator::class.java)
                    if (navigator != null) {
                        scenesView.context.startActivity(navigator.createArticleIntent(
                                scenesView.context, objective.articleCode, objective.paragraphCode))
                    }
                }
                1 -> {
                    val navigator = ServiceLocator.getInstance().get(ReadingNavigator::class.java)
                    if (navigator != null) {
                        navigator.openBookArticle(scenesView.context, objective.bookCode,
                                objective.articleCode, objective.paragraphCode)
                    }
                }
            }
        }
    }

    /**
     * Only the more button is handled; its new activated state decides both its label and how many
     * scenes updateScenes shows.
     */
    override fun onClick(v: View?) {
        if (v == moreButton) {
            moreButton.isActivated = !moreButton.isActivated
            val text = if (moreButton.isActivated) {
                context.getString(StringRes.biz_reading_pack_up)
            } else {
                context.getString(StringRes.biz_reading_expand_all)
            }
            moreButton.text = text
            updateScenes(vocabularyDetail)
        }
    }

    /**
     * A mutable wrapper for the panel drawable; setPanelBackground does nothing when the holder
     * itself is null.
     */
    class DrawableHolder {
        var drawable: Drawable? = null
    }
}
