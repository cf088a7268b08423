/*
 * Stores each fetched button as a success resource in the model's button state.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ButtonBean
import ee.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonCollector(private val model: ExtensiveReviewViewModel) : FlowCollector<ButtonBean> {
    override suspend fun emit(value: ButtonBean) {
        // Replaces any earlier button value.
        model.buttonState.value = Resource.Success(value)
    }
}
