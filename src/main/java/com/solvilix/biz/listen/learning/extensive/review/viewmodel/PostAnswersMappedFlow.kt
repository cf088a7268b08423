/*
 * Maps the upstream flow's values to Resource.Success lazily; nothing runs until collect is
 * called.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PostAnswersMappedFlow(private val upstream: Flow<Any>) : Flow<Resource.Success<Any>> {

	override suspend fun collect(collector: FlowCollector<Resource.Success<Any>>) {
		// Each collection creates a fresh wrapping collector around the caller's collector.
		upstream.collect(PostAnswersMapCollector(collector))
	}

}
