/*
 * Stores each fetched button as a success resource in the model's button state.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ButtonBean
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonCollector(private val model: ExtensiveReviewViewModel) : FlowCollector<ButtonBean> {
    /**
     * Emit only delegates, so emitButton can also be called directly.
     */
    override suspend fun emit(value: ButtonBean) {
        emitButton(value)
    }

    suspend fun emitButton(bean: ButtonBean) {
        // Replaces any earlier button value (the official-translation button's state).
        model.buttonState.value = Resource.Success(bean)
    }
}
