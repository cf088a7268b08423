/*
 * Combines two lists of sentence records into one SparseArrayCompat by calling put with each record's sequence and
 * the record, all predicted records first and then all uploaded ones.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import kotlin.jvm.functions.Function2

object FetchLearningRecordMerger: Function2<List<SpeakSentenceRecord>, List<SpeakSentenceRecord>, SparseArrayCompat<SpeakSentenceRecord>> {

    override fun invoke(
        predicted: List<SpeakSentenceRecord>,
        uploaded: List<SpeakSentenceRecord>
    ): SparseArrayCompat<SpeakSentenceRecord> {
        val result = SparseArrayCompat<SpeakSentenceRecord>()
        predicted.forEach {
            result.put(it.sequence, it)
        }
        // For a sequence found in both lists, the uploaded record is passed in after the predicted
        // one.
        uploaded.forEach {
            result.put(it.sequence, it)
        }
        return result
    }

}
