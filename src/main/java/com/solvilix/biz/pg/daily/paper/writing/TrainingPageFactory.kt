/*
 * Picks which activity create method builds a page view from the page's runtime type and returns
 * that view. TrainingPageBinder checks the same page types when it fills the views, so the two
 * should be kept in step.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage

/**
 * 按页面类型创建页面视图
 */
internal class TrainingPageFactory(private val activity: WritingTrainingActivity) :
    (ViewGroup, ILearningPage, Int) -> View {
    /**
     * pageParent is handed straight to the chosen create method as the parent for the new view,
     * and that method decides how it is used.
     */
    override fun invoke(pageParent: ViewGroup, learningPage: ILearningPage, pageId: Int): View {
        // Any page type not matched here, including SummaryNode, gets a summary view. pageId does
        // not affect the choice.
        return when (learningPage) {
            is ThinkingPage -> activity.createThinkingPage(pageParent)
            is TranslationPage -> activity.createTranslationPage(pageParent)
            is QuestionPage -> activity.createQuestionPage(pageParent)
            else -> activity.createSummaryPage(pageParent)
        }
    }
}
