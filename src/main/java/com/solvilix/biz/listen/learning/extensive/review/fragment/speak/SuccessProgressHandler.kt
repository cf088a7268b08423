/*
 * Runs the feedback after a successful recognition step: it plays a sound and starts an animation
 * on the fragment, choosing between a plain progress animation and a longer perfect sequence by
 * the progress count. Views are read from the fragment's binding at call time, and the success
 * view passed in becomes part of the perfect sequence.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import android.view.View
import kotlin.jvm.functions.Function1

internal class SuccessProgressHandler(progress: Int, fragment: ExtensiveSpeakFragmentV3):
    Function1<View, Unit> {

    private val progress = progress
    private val fragment = fragment

    override fun invoke(success: View) {
        // Only every perfectInterval-th progress step plays the "perfect" sequence
        if (progress % ExtensiveSpeakFragmentV3.perfectInterval() != 0) {
            fragment.playAudio("listen/recognize_finished.mp3")
            val titleBinding = fragment.mBinding.containerTitle
            // The plain branch animates only the title container, driven by the current progress.
            fragment.startAnimator(createLottieProgressAnimator(titleBinding,  progress))
        } else {
            // Progress 0 also reaches this branch, because 0 leaves no remainder for any nonzero
            // interval.
            fragment.playAudio("listen/recognize_prefect.mp3")

            val progressBar = fragment.mBinding.containerTitle.progressBar
            val progressText = fragment.mBinding.containerTitle.progress
            val strokePath = fragment.mBinding.stripPathView
            val prefect5x = fragment.mBinding.containerTitle.prefect5x
            val img = fragment.mBinding.containerTitle.card
            fragment.startAnimator(playStripSequence(
                progressBar,
                progressText,
                strokePath,
                success,
                prefect5x,
                img,
                progress))
        }
    }
}
