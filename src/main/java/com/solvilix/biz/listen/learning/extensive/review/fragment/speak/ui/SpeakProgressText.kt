package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The number beside the speaking score bar: shows the progress value, and counts up to a new
 * value when its text animator runs.
 */
class SpeakProgressText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var value: Int = 0

    fun setProgress(progress: Int) {
        value = progress
        text = progress.toString()
    }

    /** Counts the text from its current value up to [target]. */
    fun createTextAnimator(target: Int): Animator {
        val animator = ValueAnimator.ofInt(value, target)
        animator.duration = 300L
        animator.addUpdateListener { setProgress(it.animatedValue as Int) }
        return animator
    }
}
