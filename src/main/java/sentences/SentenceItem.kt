package sentences

import com.solvilix.school.fenneyes.model.Sentence
import com.solvilix.school.fenneyes.model.UserSentence

/** Where a sentence of the reading-aloud page stands. */
sealed class RecordStatus {
    object Idle : RecordStatus()
    object Recording : RecordStatus()
    data class Scored(val star: Int) : RecordStatus()
}

/** A sentence to read aloud, the learner's last scored try at it and its status. */
data class SentenceItem(
    val sentence: Sentence,
    val userSentence: UserSentence?,
    val status: RecordStatus
)
