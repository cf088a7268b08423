package exercise

import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseChoice
import recycler.AdapterItem

/** The exercise list's question rows. */
object ExerciseItem {

    const val TYPE_QUESTION = 2

    /**
     * One choice question: its choices, the user's choice (-1 for none), and its analysis, which
     * members (or a question whose analysis is open to all) read after the answers are in.
     */
    class Question(
        private val questionId: String,
        val number: Int,
        val subject: String?,
        private val choices: List<ExtensiveExerciseChoice>?,
        val isAnalysisTriable: Boolean,
        val analysis: String?,
        var vip: Boolean,
    ) : AdapterItem() {
        override val viewType: Int get() = TYPE_QUESTION

        private var selectedIndex = -1
        private var subjectVisible = false

        fun getQuestionId(): String = questionId

        fun getChoices(): List<ExtensiveExerciseChoice> = choices ?: emptyList()

        fun getSelectedIndex(): Int = selectedIndex

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        fun isSubjectVisible(): Boolean = subjectVisible

        fun setSubjectVisible(visible: Boolean) {
            subjectVisible = visible
        }

        /** Whether the user's choice is this question's correct one. */
        fun isAnsweredRight(): Boolean =
            selectedIndex in getChoices().indices && getChoices()[selectedIndex].isCorrect
    }
}
