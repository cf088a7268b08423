/*
 * Creates the empty view for a learning page by its type, and Wrt2PageBinder fills it later. The
 * index is not used.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage

internal class Wrt2PageFactory(
    private val activity: Wrt2Activity
) : ((ViewGroup, ILearningPage, Int) -> View) {
    override fun invoke(
        pageParent: ViewGroup,
        learningPage: ILearningPage,
        index: Int
    ): View = if (learningPage is TemplatePage) {
        activity.createTemplatePage(parent = pageParent)
    } else if (learningPage is ExercisePage) {
        activity.createExercisePage(parent = pageParent)
    } else {
        // Anything that is neither a TemplatePage nor an ExercisePage, such as a SummaryNode, gets
        // a summary page view.
        activity.createSummaryPage(parent = pageParent)
    }
}
