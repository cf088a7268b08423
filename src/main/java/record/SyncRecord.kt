package record

import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord

/** A scored sentence of a lesson kept until the server has taken it (the speaking page's records to sync). */
data class SyncRecord(val lessonId: String, val record: SpeakSentenceRecord)
