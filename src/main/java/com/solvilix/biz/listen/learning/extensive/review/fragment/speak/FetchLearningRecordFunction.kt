/*
 * Serves as a two-argument function in a combining step, returning one i_2 of SpeakSentenceRecord
 * entries. Both lists must be non-null, because the !! assertions throw NullPointerException
 * otherwise.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.i_2
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord

/**
 * Merges both record lists keyed by sequence; entries of the second list win.
 */
internal object FetchLearningRecordFunction :
    (List<SpeakSentenceRecord>?, List<SpeakSentenceRecord>?) -> i_2<SpeakSentenceRecord> {
    override fun invoke(
        cinStates: List<SpeakSentenceRecord>?,
        recognitionStates: List<SpeakSentenceRecord>?
    ): i_2<SpeakSentenceRecord> {
        val map = i_2<SpeakSentenceRecord>()
        for (r in cinStates!!) {
            map.m(r.sequence, r)
        }
        // Running second is what lets recognition records replace cin records with the same
        // sequence: cin [1→A, 2→B] plus recognition [2→C] gives 1→A, 2→C.
        for (r in recognitionStates!!) {
            map.m(r.sequence, r)
        }
        return map
    }

}
