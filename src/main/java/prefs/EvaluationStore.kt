package prefs

import android.content.Context
import com.solvilix.base.android.AppContextHolder
import com.solvilix.biz.course.sdk.model.VModelEvaluation

/**
 * Keeps each submitted course evaluation (its full JSON, with the grade and comment added) under
 * its unique id.
 */
object EvaluationStore {

    private const val PREFS = "course_evaluations"

    fun save(evaluation: VModelEvaluation) {
        AppContextHolder.getContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(evaluation.uniqueId, evaluation.jsonObject.toString())
            .apply()
    }
}
