/*
 * Keeps a LinearLayout's content within a maximum width by turning the extra parent width into
 * equal left and right padding on every measure pass. The width and an enable flag come from XML
 * attributes, and the flag can also be changed in code.
 */
package com.solvilix.school.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads
import video.R

/**
 * 限制内容最大宽度的自适应 LinearLayout
 *
 * 特性：
 * - 当父容器宽度超过最大内容宽度时，通过 padding 居中显示
 * - 通过 XML 属性设置最大宽度及是否启用限制
 */
class MaxContentWidthLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 最大内容宽度（px）
     * 当父容器宽度超过此值时，内容区域将被居中显示
     */
    private var maxContentWidth: Float = 0f

    /**
     * 是否启用最大宽度限制
     * 设为 false 时，行为与普通 LinearLayout 一致
     */
    private var maxContentWidthEnabled: Boolean = true

    /**
     * XML 中声明的左右 padding，额外 padding 在此基础上叠加
     */
    private val baseLeftPadding: Int = paddingLeft
    private val baseRightPadding: Int = paddingRight

    fun setMaxContentWidthEnabled(enabled: Boolean) {
        if (maxContentWidthEnabled != enabled) {
            maxContentWidthEnabled = enabled
            // Only a real change triggers a new layout pass, which re-runs onMeasure to add or
            // remove the padding.
            requestLayout()
        }
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.video_MaxContentWidth, 0, 0)
            try {
                // 获取最大内容宽度，默认值为 0（不限制）
                maxContentWidth = a.getDimension(1, 0f)
                // 获取是否启用限制，默认值为 true
                maxContentWidthEnabled = a.getBoolean(0, true)
            } finally {
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

        // 当启用最大宽度限制且父容器宽度超过限制时，添加 padding 实现居中
        if (maxContentWidthEnabled && maxContentWidth > 0 && parentWidth > maxContentWidth) {
            // Example: a parent width of 1200 and a max of 800 give 200 px on each side, set
            // before super.onMeasure so children are measured within 800, less any declared padding.
            val padding = ((parentWidth - maxContentWidth) / 2).toInt()
            setPadding(baseLeftPadding + padding, paddingTop, baseRightPadding + padding, paddingBottom)
        } else {
            // 不满足限制条件时，移除额外的 padding
            if (paddingLeft != baseLeftPadding || paddingRight != baseRightPadding) {
                setPadding(baseLeftPadding, paddingTop, baseRightPadding, paddingBottom)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
