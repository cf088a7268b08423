/*
 * Short view helpers for visibility, inflating child layouts, resizing and throttled clicks.
 */
@file:JvmName("ViewExtKt")

package com.solvilix.biz.base.ktx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Calendar

/**
 * 将View设置为GONE。
 */
fun View.setGone() {
    visibility = View.GONE
}

/**
 * 为此 ViewGroup 提供布局
 */
fun ViewGroup.inflateView(layoutId: Int): View {
    // attachToRoot is false, so the view gets this group's layout params, but the caller must add
    // it to the group.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * 将View设置为INVISIBLE。
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * 将View设置为VISIBLE。
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}


/**
 * @param isVisible
 *        如果为真，则设置为可见。如果为假，则设置为GONE。
 */
fun View.setVisibleIf(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}


/**
 * @param isVisible
 *        如果为真，则设置为可见。如果为假，则设置为不可见。
 */
fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * @param width
 * @param height
 *        小于等于0时不修改对应的值；没有layoutParams时不做处理。
 *
 */
fun View.setLayoutSize(width: Int, height: Int) {
    val layoutParam = layoutParams ?: return

    if (width > 0) {
        layoutParam.width = width
    }
    if (height > 0) {
        layoutParam.height = height
    }
    // Assigning the params back makes the view request a new layout. A width of 0 or -1
    // (MATCH_PARENT) is ignored, so neither can be set here.
    layoutParams = layoutParam
}

/**
 * 防止重复点击：距上次响应超过800毫秒才会再次响应点击。
 */
@Suppress("FunctionName")
fun View.setThrottledClickListener(
    action: (view: View) -> Unit
) {
    // Each call keeps its own lastClickTime, and ignored clicks do not reset it. With clicks at
    // 1000, 1500 and 1801 ms, the second is dropped because 500 is not over 800.
    var lastClickTime = 0L
    setOnClickListener {
        Calendar.getInstance().timeInMillis.let { now ->
            if (now - lastClickTime > 800L) {
                lastClickTime = now
                action(it)
            }
        }
    }
}
