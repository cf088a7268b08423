/*
 * Shows a tip saying the article can reinforce count of the user's added words, with the number
 * coloured and set in a bold font, and switches the member-only views. The binding is created on
 * the first onBindView and reused on later binds. The text and visibility are refreshed on every
 * bind.
 */
package com.solvilix.news.article.texas.segment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import privacy.SpanTextBuilder
import com.solvilix.biz.reading.databinding.LayoutTexasSegmentWordsTransferTipCountBinding
import res.ColorIds
import res.FontIds
import res.LayoutIds
import segments.BaseSegment
import span.CustomTypefaceSpan

class WordsTransferCountTipSegment @JvmOverloads constructor(
    private val mContext: Context,
    private val count: Int,
    private val isMember: Boolean
) : BaseSegment(
    LayoutIds.layout_texas_segment_words_transfer_tip_count
) {

    private val mCountColor: Int by lazy {
        ResourcesCompat.getColor(mContext.resources, ColorIds.color_d49845_to_b9863f, null)
    }

    private lateinit var mBinding: LayoutTexasSegmentWordsTransferTipCountBinding

    override fun onBindView(view: View) {
        // Views that are not a ViewGroup are ignored, so the tip stays unbound.
        if (view !is ViewGroup) return
        if (!this::mBinding.isInitialized) {
            mBinding = LayoutTexasSegmentWordsTransferTipCountBinding.bind(view)
            // 埋点
            mBinding.tvTip.setOnClickListener {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // Falls back to the system bold typeface when the inter_bold font cannot be loaded.
        val numberStyle = ResourcesCompat.getFont(
            mContext, FontIds.inter_bold
        ) ?: Typeface.DEFAULT_BOLD
        val contentText = SpanTextBuilder("本篇可为你巩固 ")
            .addSegment(count.toString())
            .setColor(mCountColor)
            .applySpan(CustomTypefaceSpan(numberStyle))
            .setStyleSpan(2)
            .addSegment(" 个你添加过的生词").build()
        mBinding.tvTip.text = contentText
        // Non-members see ivStart and members see tvMemberUsing, so exactly one of the two is
        // visible.
        mBinding.ivStart.isVisible = !isMember
        mBinding.tvMemberUsing.isVisible = isMember
    }
}
