/*
 * Rotates through a list of strings by sliding the view up and out, swapping the text, and sliding
 * it back in from below. A delayed runnable starts the exit animation. Its end callback advances
 * currentIndex, shows the next text, starts the enter animation and schedules the runnable again
 * after mInterval, so the cycle repeats until autoScroll is false. The first step is scheduled
 * after the first layout, once the height the animators need is known. Detaching cancels the
 * pending step, and reattaching resumes with an immediate exit animation.
 */
package com.solvilix.news.misc.cview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 从下向上的 Marquee 效果.
 */
class UpMarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), Animator.AnimatorListener {

    /**
     * 文本切换的时间间隔
     */
    var mInterval: Long = 3000

    private val marqueeTexts = CopyOnWriteArrayList<String>()

    /**
     * 当前正在显示的文本的索引
     */
    var currentIndex = 0
        private set

    private var savedIndex = 0

    /**
     * textview 由不可见 -> 可见的动画
     */
    private var enterAnimator: Animator? = null

    /**
     * textview 由可见 -> 不可见的动画
     */
    private var exitAnimator: Animator? = null

    /**
     * 为 false 时不再自动滚动切换文本
     */
    private var autoScroll = true
    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // When scrolling is off, the runnable returns without animating, so no further step
            // gets scheduled.
            if (!autoScroll) {
                removeCallbacks(this)
            } else {
                startExitAnimation()
            }
        }
    }

    /**
     * Set only on detach, so a later reattach restarts the cycle but the first attach does not.
     */
    private var pendingResume = false

    private fun startEnterAnimation() {
        if (enterAnimator == null) {
            createEnterAnimator()
        }
        enterAnimator?.start()
    }

    private fun createEnterAnimator() {
        // The height is read when the animator is first built, and the same animator is reused on
        // every later step.
        enterAnimator = ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(height.toFloat(), 0f)).apply {
            duration = 200
        }
    }

    private fun createExitAnimator() {
        exitAnimator =
            ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(0f, -height.toFloat())).apply {
                duration = 200
            }.apply {
                // Only the exit animator carries this listener, so the cycle advances after the
                // slide-out, never after the slide-in.
                addListener(this@UpMarqueeTextView)
            }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    private fun startExitAnimation() {
        if (exitAnimator == null) {
            createExitAnimator()
        }
        exitAnimator?.start()
    }

    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
        if (autoScroll && isAttachedToWindow && exitAnimator?.isRunning != true) {
            removeCallbacks(scrollRunnable)
            postDelayed(scrollRunnable, mInterval)
        }
    }

    private fun setShowText(index: Int) {
        if (marqueeTexts.isEmpty()) {
            text = null
            return
        }

        if (index < 0 || index >= marqueeTexts.size) {
            currentIndex = 0
        }
        // The text shown is always marqueeTexts[currentIndex]; the argument only decides whether
        // currentIndex wraps to 0. For example, with three texts, index 3 resets it and the first
        // text is shown.
        text = marqueeTexts[currentIndex]
    }

    fun setMarqueeText(stringList: List<String>?) {
        marqueeTexts.clear()
        if (stringList.isNullOrEmpty()) {
            this.text = ""
            return
        }
        marqueeTexts.addAll(stringList)
        currentIndex = 0
        setShowText(currentIndex)
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (pendingResume) return
        setShowText(++currentIndex)
        startEnterAnimation()
        postDelayed(scrollRunnable, mInterval)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onDetachedFromWindow() {
        pendingResume = true
        savedIndex = currentIndex
        // Cancels the pending step so the runnable never fires while detached.
        removeCallbacks(scrollRunnable)
        exitAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pendingResume) {
            setShowText(savedIndex)
            if (autoScroll) startExitAnimation()
        }
        pendingResume = false
    }

    init {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //获取宽度后移除，否则会调用多次
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setShowText(0)
                removeCallbacks(scrollRunnable)
                postDelayed(scrollRunnable, mInterval)
            }
        })
    }

    companion object
}
