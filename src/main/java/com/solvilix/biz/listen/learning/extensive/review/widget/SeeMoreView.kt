/*
 * Shows text capped at five lines with a bottom toggle that expands or collapses it. setText puts
 * the same text into the content view and a second view, resets to collapsed, and after layout
 * uses the second view's line count to show or hide the toggle. Each click switches the content
 * between 5 and 100 max lines, swaps the label and icon, and reports the click to analytics.
 */
package com.solvilix.biz.listen.learning.extensive.review.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import res.DrawableIds
import res.LayoutIds
import res.ResourceIds

/**
 * 限制高度的文本控件 底部 "展开" "收起"
 */
class SeeMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read by the click handler before it is flipped; setText resets it to false.
     */
    private var expanded = false
    private lateinit var seeMoreView: TextView
    private lateinit var contentView: TextView
    private lateinit var lineCountView: TextView

    init {
        // Inflation must come before initViews, and initViews before initClickListener, because
        // the lateinit views are read there.
        inflate(context, LayoutIds.biz_listen_learning_view_see_more, this)
        initViews()
        initClickListener()
    }

    private fun initClickListener() {
        seeMoreView.setOnClickListener {
            if (expanded) {
                // 收起功能，改为点击展开
                seeMoreView.text = "展开"
                contentView.maxLines = 5
                // getDrawable may return null, in which case the left icon is cleared.
                val icon = ContextCompat.getDrawable(context, DrawableIds.biz_listen_learning_icon_show_more)
                // setCompoundDrawables draws nothing unless bounds are set, so they come from the
                // intrinsic size.
                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                seeMoreView.setCompoundDrawables(icon, null, null, null)
            } else {
                // 展开功能，改为点击收起
                seeMoreView.text = "收起"
                // 100 is the expanded cap, so text longer than 100 lines stays cut off even when
                // expanded.
                contentView.maxLines = 100
                val icon = ContextCompat.getDrawable(context, DrawableIds.biz_listen_learning_icon_show_less)
                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                seeMoreView.setCompoundDrawables(icon, null, null, null)
            }
            // Flipped only after the UI is updated, so the next click takes the other branch.
            expanded = !expanded
            // 自动埋点统计
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initViews() {
        seeMoreView = requireViewById(ResourceIds.tv_see_more)
        contentView = requireViewById(ResourceIds.tv_content)
        lineCountView = requireViewById(ResourceIds.tv_line_count)
    }

    private fun updateSeeMoreVisibility() {
        // lineCount is only valid after layout, which is why this runs through post.
        if (lineCountView.lineCount > 5) {
            seeMoreView.visibility = View.VISIBLE
        } else {
            seeMoreView.visibility = View.GONE
        }
    }

    /**
     * 设置文本
     */
    fun setText(content: String) {
        contentView.text = content
        lineCountView.text = content
        seeMoreView.text = "展开"
        contentView.maxLines = 5
        expanded = false
        // Queued on the UI thread so the check runs after the new text has been laid out, not
        // against stale line counts.
        post { updateSeeMoreVisibility() }
    }
}
