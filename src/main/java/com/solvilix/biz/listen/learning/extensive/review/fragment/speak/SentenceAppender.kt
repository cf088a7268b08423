/*
 * Appends a batch of training sentences to the sentences list of the UserData held from
 * construction and returns that same instance, so every holder of it sees the change.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.common.model.TrainSentences
import kotlin.jvm.functions.Function1

internal class SentenceAppender(data: ExtensiveSpeakFragmentV3.UserData): Function1<TrainSentences, ExtensiveSpeakFragmentV3.UserData> {

    private val data = data

    override fun invoke(trainSentences: TrainSentences): ExtensiveSpeakFragmentV3.UserData {
        val objects = trainSentences.objects
        // A null or empty batch returns the data untouched.
        if (objects == null || objects.isEmpty()) {
            return data
        }
        data.sentences.addAll(trainSentences.objects)
        return data
    }

}
