/*
 * Serves as a two-argument function in a combining step, returning one SparseArrayCompat of SpeakSentenceRecord
 * entries. Both lists must be non-null, because the !! assertions throw NullPointerException
 * otherwise.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord

/**
 * Merges both record lists keyed by sequence; entries of the second list win.
 */
internal object FetchLearningRecordFunction :
    (List<SpeakSentenceRecord>?, List<SpeakSentenceRecord>?) -> SparseArrayCompat<SpeakSentenceRecord> {
    override fun invoke(
        cinStates: List<SpeakSentenceRecord>?,
        recognitionStates: List<SpeakSentenceRecord>?
    ): SparseArrayCompat<SpeakSentenceRecord> {
        val map = SparseArrayCompat<SpeakSentenceRecord>()
        for (r in cinStates!!) {
            map.put(r.sequence, r)
        }
        // Running second is what lets recognition records replace cin records with the same
        // sequence: cin [1→A, 2→B] plus recognition [2→C] gives 1→A, 2→C.
        for (r in recognitionStates!!) {
            map.put(r.sequence, r)
        }
        return map
    }

}
