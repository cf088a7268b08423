/*
 * Fills a page view with its learning page each time that page is bound, after silencing the
 * shared audio player. Template and exercise pages hide the progress bar and go to their holders.
 * A summary node switches the timers and shows the progress bar. It works with Wrt2PageFactory,
 * which creates the views this fills.
 */
package com.solvilix.biz.pg.daily.paper.writing

import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage
import android.view.ViewGroup

internal class Wrt2PageBinder(
    private val activity: Wrt2Activity
) : ((ViewGroup, ILearningPage, Int) -> Unit) {
    override operator fun invoke(parent: ViewGroup, learningPage: ILearningPage, index: Int) {
        // Any playing audio is stopped and the player paused, so no sound from the previous page
        // carries onto this one.
        if (activity.animAudioPlayer.isPlaying()) {
            activity.animAudioPlayer.stop()
        }
        activity.animAudioPlayer.pause()

        // There is no else branch: a page of any other type only has its audio silenced.
        when (learningPage) {
            is TemplatePage -> {
                activity.binding.writingTrainingProgressBar.setGone()
                activity.templatePageHolder.bindPage(learningPage)
                // A template page starts its sentence audio at once, on the holder's sentence
                // audio view.
                activity.animAudioPlayer.togglePlayback(
                    activity.templatePageHolder.sentenceAudioView,
                    learningPage.sentenceAudioData
                )
            }

            is ExercisePage -> {
                activity.binding.writingTrainingProgressBar.setGone()
                activity.exercisePageHolder.bindPage(learningPage)
            }

            is SummaryNode -> {
                // If showingSummary is already set, the review timer stops. Otherwise the exercise
                // timer stops and the review start time is recorded.
                if (activity.showingSummary) {
                    activity.stopReviewTimer()
                } else {
                    activity.stopExerciseTimer()
                    activity.reviewStartMillis = System.currentTimeMillis()
                }
                activity.binding.writingTrainingProgressBar.setVisible()
                activity.showSummary(learningPage)
            }
        }
    }
}
