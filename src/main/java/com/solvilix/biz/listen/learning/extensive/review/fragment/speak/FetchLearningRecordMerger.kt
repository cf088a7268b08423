/*
 * Combines two lists of sentence records into one i_2 by calling m with each record's sequence and
 * the record, all predicted records first and then all uploaded ones.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.i_2
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import kotlin.jvm.functions.Function2

object FetchLearningRecordMerger: Function2<List<SpeakSentenceRecord>, List<SpeakSentenceRecord>, i_2<SpeakSentenceRecord>> {

    override fun invoke(
        predicted: List<SpeakSentenceRecord>,
        uploaded: List<SpeakSentenceRecord>
    ): i_2<SpeakSentenceRecord> {
        val result = i_2<SpeakSentenceRecord>()
        predicted.forEach {
            result.m(it.sequence, it)
        }
        // For a sequence found in both lists, the uploaded record is passed in after the predicted
        // one.
        uploaded.forEach {
            result.m(it.sequence, it)
        }
        return result
    }

}
