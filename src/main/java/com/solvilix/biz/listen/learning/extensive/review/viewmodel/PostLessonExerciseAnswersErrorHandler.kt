/*
 * Handles a failed answer post by wrapping the throwable in Resource.Error and storing it in the
 * view model's resultLiveData.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class PostLessonExerciseAnswersErrorHandler(
        private val model: ExtensiveReviewViewModel,
) {

	/**
	 * Nothing is emitted to the collector, so observers learn of the failure only through
	 * resultLiveData.
	 */
	suspend operator fun invoke(collector: FlowCollector<in Resource.Success<Any>>, e: Throwable) {
		model.resultLiveData.value = Resource.Error(e)
	}

}
