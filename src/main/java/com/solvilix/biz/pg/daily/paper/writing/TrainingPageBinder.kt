/*
 * Binds a learning page as it is shown, picking the holder by the page's type. Every call first
 * halts audio from the previous page. Thinking, translation and question pages then hide the
 * progress bar, and only a summary node shows it. A translation page also starts its sentence
 * audio, and a summary node closes its stage's timing before the activity handles it.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.ViewGroup
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage

/**
 * 页面显示时按页面类型绑定数据
 */
internal class TrainingPageBinder(private val activity: WritingTrainingActivity) :
    (ViewGroup, ILearningPage, Int) -> Unit {
    override fun invoke(page: ViewGroup, learningPage: ILearningPage, pageId: Int) {
        // Stop if playing, then pause regardless, so no audio from the previous page carries over
        // to this one.
        if (activity.mAnimAudioPlayer.isPlaying()) {
            activity.mAnimAudioPlayer.stop()
        }
        activity.mAnimAudioPlayer.pause()
        if (learningPage is ThinkingPage) {
            activity.binding.writingTrainingProgressBar.setGone()
            activity.mThinkingPageHolder.bindPage(learningPage)
        } else if (learningPage is TranslationPage) {
            activity.binding.writingTrainingProgressBar.setGone()
            activity.mTranslationPageHolder.bind(learningPage)
            activity.mAnimAudioPlayer.togglePlayback(
                activity.mTranslationPageHolder.sentenceAudioView,
                learningPage.sentenceAudioData
            )
        } else if (learningPage is QuestionPage) {
            activity.binding.writingTrainingProgressBar.setGone()
            activity.mQuestionPageHolder.bindQuestionPage(
                learningPage,
                activity.mLearningCacheManager.isEnabled()
            )
        } else if (learningPage is SummaryNode) {
            // In the main stage this records study time and starts the review clock; in the loop
            // stage it records review time. The two checks run independently.
            if (activity.mLearningCacheManager.isMainStage()) {
                activity.recordStudyDuration()
                activity.mReviewStartTime = System.currentTimeMillis()
            }
            if (activity.mLearningCacheManager.isLoopStage()) {
                activity.recordReviewDuration()
            }
            activity.binding.writingTrainingProgressBar.setVisible()
            activity.handleSummaryNode(learningPage)
        }
    }
}
