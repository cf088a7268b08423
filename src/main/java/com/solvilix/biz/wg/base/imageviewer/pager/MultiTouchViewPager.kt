/*
 * A ViewPager that lets multi-pointer gestures reach its children. It tracks the last
 * requestDisallowInterceptTouchEvent value. While a child has blocked interception, it briefly
 * clears that value around each multi-pointer dispatch. It records whether paging is idle through
 * a listener added on attach and removed on detach.
 */
package com.solvilix.biz.wg.base.imageviewer.pager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import ui.ext.addPageListener

/**
 * 多指触摸时不拦截事件，并忽略 ViewPager 抛出的 IllegalArgumentException
 */
class MultiTouchViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Updated only by the page listener registered in onAttachedToWindow.
     */
    private var scrollIdle = true

    private var pageListener: ViewPager.OnPageChangeListener? = null

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, whether by a child or
     * by dispatchTouchEvent itself.
     */
    private var disallowIntercept = false

    private fun onPageScrollStateChanged(state: Int) {
        scrollIdle = state == SCROLL_STATE_IDLE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Two or more pointers never start a page drag; single-pointer events go through
            // normal ViewPager interception.
            if (ev.pointerCount > 1) {
                false
            } else {
                super.onInterceptTouchEvent(ev)
            }
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when {
            ev.pointerCount > 1 && disallowIntercept -> {
                // Clearing the flag for this one event lets ViewGroup call onInterceptTouchEvent,
                // which passes on multi-pointer events. Setting it back to true restores the
                // child's request, and both calls also propagate to the parent.
                requestDisallowInterceptTouchEvent(false)
                val handled = super.dispatchTouchEvent(ev)
                requestDisallowInterceptTouchEvent(true)
                handled
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is kept so onDetachedFromWindow can remove it; each attach adds a new one.
        pageListener = addPageListener(
            onStateChanged = {
                onPageScrollStateChanged(it)
            }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageListener?.let {
            removeOnPageChangeListener(it)
        }
    }
}
