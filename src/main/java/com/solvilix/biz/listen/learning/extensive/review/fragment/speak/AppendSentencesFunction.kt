/*
 * Adds fetched train sentences to an existing UserData and returns that same instance, so the
 * captured data is changed in place.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.common.model.TrainSentences

internal class AppendSentencesFunction(private val data: ExtensiveSpeakFragmentV2.UserData) :
    (TrainSentences) -> ExtensiveSpeakFragmentV2.UserData {
    
    override fun invoke(sentences: TrainSentences): ExtensiveSpeakFragmentV2.UserData {
        // Null or empty objects leave the sentence list untouched.
        if (!sentences.objects.isNullOrEmpty()) {
            data.sentences.addAll(sentences.objects)
        }
        return data
    }
}
