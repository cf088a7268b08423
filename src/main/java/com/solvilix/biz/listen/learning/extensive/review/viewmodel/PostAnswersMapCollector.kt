/*
 * Adapts an untyped collector to the typed Success collector, so the answer producer's raw output
 * can feed it.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

// Wraps every upstream value in a Success before passing it on.
internal class PostAnswersMapCollector(
        private val downstream: FlowCollector<Resource.Success<Any>>
) : FlowCollector<Any> {

	/**
	 * Wrapping happens per value, so two upstream emissions yield two separate Success objects.
	 */
	override suspend fun emit(value: Any) {
		downstream.emit(Resource.Success(value))
	}

}
