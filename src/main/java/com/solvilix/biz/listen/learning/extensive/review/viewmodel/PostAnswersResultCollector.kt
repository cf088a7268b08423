/*
 * Final collector for posted answers; it writes each Success it receives into resultLiveData, the
 * same field the answer error handler writes.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class PostAnswersResultCollector(
        private val model: ExtensiveReviewViewModel
) : FlowCollector<Resource.Success<Any>> {

	/**
	 * Each emission replaces the previous LiveData value; values do not accumulate.
	 */
	override suspend fun emit(value: Resource.Success<Any>) = postResult(value)

	private suspend fun postResult(value: Resource.Success<Any>) {
		model.resultLiveData.value = value
	}

}
