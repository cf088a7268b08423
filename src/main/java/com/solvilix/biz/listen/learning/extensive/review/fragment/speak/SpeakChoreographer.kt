/*
 * Builds and starts view animations for the speak practice screen: a two-view slide switch, a
 * progress fill with a flying strip and a bouncing badge, a card entrance, and a pad fold. Each
 * animator writes view properties from an update listener, and its end or cancel listener puts
 * those properties back, so a stopped run leaves views at rest. playStripSequence chains its
 * pieces in one AnimatorSet. togglePadExpansion and isPadCollapsed share togglePad's selected
 * flag, and togglePadExpansion keeps two ConstraintSets as tags on the root view.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemSpeakCardPlaybackV2Binding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressBar
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressText
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui.StripPrefectView
import vd.ResourceDimens
import vd.ResourceIds

/**
 * Slides next in from the left while prev slides out to the right, cross-fading them over 300 ms.
 * It starts at once and returns the animator so the caller can cancel it. For example, at percent
 * 0.5 with both widths at 400, next.translationX is -200 and prev.translationX is 200.
 */
fun animateSwitch(
    next: View,
    prev: View,
    onEnd: (() -> Unit)? = null
): Animator =
    ValueAnimator.ofFloat(0f, 1f).apply {
        addListener(object : AnimatorListenerAdapter() {
            // Cancel and end both call this, so next always ends visible and in place and prev
            // ends GONE. It also removes every listener, so a restart of the returned animator
            // would change nothing.
            private fun reset() {
                next.alpha = 1f
                prev.alpha = 1f
                next.visibility = View.VISIBLE
                prev.visibility = View.GONE
                next.translationX = 0f
                prev.translationX = 0f
                removeAllListeners()
                removeAllUpdateListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                reset()
            }

            override fun onAnimationEnd(animation: Animator) {
                reset()
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                next.isVisible = true
                next.alpha = 1f
                prev.alpha = 1f
                // Puts next one full width to the left so the first frame matches percent 0 and
                // does not jump.
                next.translationX = -next.width.toFloat()
                prev.translationX = 0f
            }
        })
        addUpdateListener {
            val percent = it.animatedValue as Float
            next.alpha = percent
            prev.alpha = 1 - percent
            next.translationX = -next.width * (1 - percent)
            // Moves prev toward positive X while next approaches zero from negative X, so both
            // travel left to right.
            prev.translationX = prev.width * percent//left to right
        }
        duration = 300
    }.also {
        it.start()
    }

/**
 * Returns true while togglePad is selected, reading the same flag that togglePadExpansion flips.
 */
fun isPadCollapsed(binding: BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding) = binding.togglePad.isSelected

/**
 * Scales prefect5x up from 0 and back down over 2 s. The evaluator clamps values at 1, so the 3 in
 * the 0→3→0 keyframes only makes the badge hold full size in the middle. Going by fraction, the
 * clamped value reaches 1 a third of the way into the rise and drops below it two thirds of the
 * way into the fall.
 */
private fun createPrefectBounce(
    background: View,
    prefect5x: ImageView
): Animator {
    val bottomMargin = background.resources.getDimension(ResourceDimens.biz_listen_learning_title_bg_bottom_margin)
    return ValueAnimator.ofFloat(0f, 3f, 0f).apply {
        addUpdateListener {
            val scale = it.animatedValue as Float
            prefect5x.scaleX = scale
            prefect5x.scaleY = scale
            // The margin is left alone while the background's bottom is below prefect5x's bottom
            // minus the margin. Otherwise the scaled badge height is taken off the margin. For
            // example, a margin of 20, a height of 60 and a scale of 0.5 give 20 - 30 = -10.
            if (background.bottom > prefect5x.bottom - bottomMargin) {
                return@addUpdateListener
            }
            val mp = background.layoutParams as ConstraintLayout.LayoutParams
            mp.bottomMargin = bottomMargin.toInt() - (prefect5x.height * scale).toInt()
            background.layoutParams = mp
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            // Cancel also comes here. The badge is hidden, its scale is reset to 1, and the
            // dimension-resource margin is restored.
            override fun onAnimationEnd(animation: Animator) {
                prefect5x.isInvisible = true
                prefect5x.scaleX = 1f
                prefect5x.scaleY = 1f
                val mp = background.layoutParams as ConstraintLayout.LayoutParams
                mp.bottomMargin = bottomMargin.toInt()
                background.layoutParams = mp
            }

            override fun onAnimationStart(animation: Animator) {
                // With the pivot at the top-left, the badge grows right and down from its laid-out
                // corner.
                prefect5x.pivotY = 0f
                prefect5x.pivotX = 0f
                prefect5x.scaleX = 0f
                prefect5x.scaleY = 0f
                prefect5x.isVisible = true
            }

        })
        setEvaluator(object : TypeEvaluator<Float> {
            override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
                val f = startValue + fraction * (endValue - startValue)
                return if (f > 1f) 1f else f
            }
        })
        duration = 2000L
    }
}

/**
 * Returns null before building any set when targetProgress is below speakLevel. Otherwise it lays
 * out one dot per level on stripView. Each dot starts at anchorView and ends at a progress bar
 * point, and all coordinates are relative to stripView's screen position. For example, with
 * speakLevel 3 and target 7, prefect starts at 4. The dots land on points 5, 6 and 7, only point 5
 * is flagged as a multiple of 5, and the last fields are 5, 4 and 3.
 */
fun playStripSequence(
    progressBar: SpeakProgressBar,
    progressText: SpeakProgressText,
    stripView: StripPrefectView,
    anchorView: View,
    prefect5x: ImageView,
    background: View,
    targetProgress: Int
): Animator? {
    val progressAnim = progressBar.animateTo(targetProgress, false)
    var prefect = targetProgress - ExtensiveSpeakFragmentV3.speakLevel
    if (prefect<0) return null
    // One array serves every getLocationOnScreen call, so each result is copied out before the
    // next call overwrites it.
    val location = IntArray(2)
    stripView.getLocationOnScreen(location)
    val selfX = location[0]
    val selfY = location[1]
    anchorView.getLocationOnScreen(location)
    val anchorX = location[0] - selfX
    val anchorY = location[1] - selfY
    progressBar.getLocationOnScreen(location)
    val progressX = location[0] - selfX
    val progressY = location[1] - selfY
    val stripPaths = ArrayList<StripPrefectView.Dot>()
    repeat(ExtensiveSpeakFragmentV3.speakLevel) {
        prefect++
        progressBar.getPointOnScreen(prefect, location)
        stripPaths.add(
            StripPrefectView.Dot(
                anchorX,
                anchorY,
                progressX.toFloat() + location[0],
                progressY.toFloat() + location[1],
                prefect % 5 == 0,
                5 - it
            )
        )
    }
    stripView.setPath(stripPaths)
    val stripPrefectAnim = ValueAnimator.ofFloat(0f, 1f)
        .apply {
            addUpdateListener {
                stripView.setAbs(it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    onAnimationEnd(animation)
                }

                // The strip is reset and hidden whether it finished or was cancelled, because
                // cancel forwards here.
                override fun onAnimationEnd(animation: Animator) {
                    stripView.reset()
                    stripView.isInvisible = true
                }

                override fun onAnimationStart(animation: Animator) {
                    stripView.isVisible = true
                }
            })
            interpolator = AccelerateInterpolator()
            duration = 1000L
        }
    val idle = progressBar.createIdleAnimator()
    // Order of the set: the progress fill and the strip play together, the idle animator follows
    // the strip, then the bounce and the text animator play together after idle.
    val set = AnimatorSet()
    set.play(progressAnim).with(stripPrefectAnim)

    set.play(stripPrefectAnim).before(idle)
    // progressBar.progress is read now, while the set is built, not when the text animation
    // begins.
    set.play(createPrefectBounce(background, prefect5x)).with(progressText.createTextAnimator(progressBar.progress)).after(idle)
    set.start()
    return set
}

fun createLottieProgressAnimator(binding: BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding, targetProgress: Int): Animator {
    // The lambda's argument places the lottie so that its horizontal centre sits at that value.
    // The lottie then plays at 16x speed, and the progress view is set to targetProgress.
    return binding.progressBar.animateTo(targetProgress) {
        binding.lottie.translationX = it - binding.lottie.width / 2f
        binding.lottie.isVisible = true
        binding.lottie.speed = 16f
        binding.lottie.playAnimation()
        binding.progress.setProgress(targetProgress)
    }
}

/**
 * Starts the root's padding pulse and the score pop together and returns the set so it can be
 * cancelled.
 */
fun playCardEntrance(binding: BizListenLearningItemSpeakCardPlaybackV2Binding): Animator {
    val set = AnimatorSet()
    val paddingPulseAnimator = binding.root.createPaddingPulseAnimator()
    set.playTogether(paddingPulseAnimator, binding.score.createScorePopAnimator())
    set.start()
    return set
}

private fun View.createScorePopAnimator(): Animator {
    // With the pivot at the bottom-right corner, the score scales and rotates around that corner.
    pivotX = width.toFloat()
    pivotY = height.toFloat()
    // The scale overshoots to 1.2, dips to 0.8 and settles at 1. Alpha follows the scale but is
    // capped at 1. Rotation is (1 - value) * -75, which is -75° at 0, +15° at 1.2 and 0° at 1.
    return ValueAnimator.ofFloat(0F, 1.2f, 0.8f, 1f).apply {
        addUpdateListener {
            val value = it.animatedValue as Float
            this@createScorePopAnimator.scaleX = value
            this@createScorePopAnimator.scaleY = value
            alpha = if (value > 1f) 1f else value
            rotation = (1 - value) * -75
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                this@createScorePopAnimator.scaleX = 1f
                this@createScorePopAnimator.scaleY = 1f
                alpha = 1f
                rotation = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationCancel(animation)
            }
        })
        duration = 300
    }
}

private fun View.createPaddingPulseAnimator(): Animator {
    // Top padding rises from 0 to 100 px and back over 600 ms. The other sides are forced to 0 on
    // every frame and when the animation stops, which replaces any padding the root had before.
    return ValueAnimator.ofInt(0, 100, 0).apply {
        addUpdateListener {
            val padding = it.animatedValue as Int
            this@createPaddingPulseAnimator.setPadding(0, padding, 0, 0)
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                this@createPaddingPulseAnimator.setPadding(0, 0, 0, 0)
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationCancel(animation)
            }
        })
        duration = 600
    }
}

/**
 * The first call clones the current layout twice. The expanded set is kept as it is, and the
 * collapsed set ties the card's bottom to progress_bar's bottom. Both are stored as tags on the
 * root, so the layout at that first call becomes the expanded state, and later calls reuse both
 * sets.
 */
fun togglePadExpansion(binding: BizListenLearningLayoutExtensiveSpeakPracticeTitleBarV3Binding) {
    // 首次切换时缓存展开与收起两套约束
    if (binding.root.getTag(ResourceIds.biz_listen_learning_speak_expand_pad_anim) == null) {
        val expandSet = ConstraintSet()
        expandSet.clone(binding.root)
        val collapseSet = ConstraintSet()
        collapseSet.clone(binding.root)
        collapseSet.connect(ResourceIds.card, ConstraintSet.BOTTOM, ResourceIds.progress_bar, ConstraintSet.BOTTOM)
        binding.root.setTag(ResourceIds.biz_listen_learning_speak_expand_pad_anim, expandSet)
        binding.root.setTag(ResourceIds.biz_listen_learning_speak_collapse_pad_anim, collapseSet)
    }
    val selected = binding.togglePad.isSelected
    // The flag is flipped first, and the branch uses the old value. Unselected leads to collapse:
    // statistics fade out and the toggle turns to 180°. Selected leads to expand.
    binding.togglePad.isSelected = !selected
    if (!selected) {
        val collapseSet = binding.root.getTag(ResourceIds.biz_listen_learning_speak_collapse_pad_anim) as ConstraintSet
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated instead of snapping.
        TransitionManager.beginDelayedTransition(binding.root)
        collapseSet.applyTo(binding.root)
        binding.containerStatistics.root.animate().alpha(0f).setDuration(300).start()
        binding.togglePad.animate().rotation(180f).setDuration(300).start()
    } else {
        val expandSet = binding.root.getTag(ResourceIds.biz_listen_learning_speak_expand_pad_anim) as ConstraintSet
        TransitionManager.beginDelayedTransition(binding.root)
        expandSet.applyTo(binding.root)
        binding.containerStatistics.root.animate().alpha(1f).setDuration(300).start()
        binding.togglePad.animate().rotation(0f).setDuration(300).start()
    }
}
