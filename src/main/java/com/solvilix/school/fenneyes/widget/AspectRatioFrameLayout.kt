/*
 * A FrameLayout whose height always follows its measured width: it turns the width into exact
 * width and height specs and hands them to normal frame measuring.
 */
package com.solvilix.school.fenneyes.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 按固定宽高比自动计算显示尺寸的 FrameLayout。
 * 宽度取测量宽度，高度按 aspectRatio（宽/高）自动计算。
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var aspectRatio: Float = 16f / 9f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A zero width or a non-positive ratio falls back to plain measuring rather than dividing
        // by it.
        if (width <= 0 || aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // With the default 16/9 ratio, a width of 1080 gives 607.5, which toInt truncates to 607.
        val exactHeight = MeasureSpec.makeMeasureSpec((width / aspectRatio).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(exactWidth, exactHeight)
    }
}
