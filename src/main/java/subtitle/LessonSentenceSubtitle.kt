package subtitle

import com.solvilix.biz.listen.learning.extensive.model.LessonSentence

/**
 * The subtitle cue of one lesson sentence.
 */
class LessonSentenceSubtitle(val sentence: LessonSentence) : SentenceSubtitle()
