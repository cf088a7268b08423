/*
 * Posts the exercise answers for the given id through the view model's repository and emits the
 * returned result to the collector.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.KtListenApi
import kotlinx.coroutines.flow.FlowCollector

internal class PostLessonExerciseAnswersProducer(
        private val model: ExtensiveReviewViewModel,
        private val id: String,
        private val req: KtListenApi.PostLessonExerciseAnswersQuest
) {

	suspend operator fun invoke(collector: FlowCollector<Any>) {
		val postResult = model.repository.postLessonExerciseAnswers(id, req) ?: Unit
		// This emits once per call; if the post throws, nothing is emitted and the exception
		// propagates to the caller.
		collector.emit(postResult)
	}

}
