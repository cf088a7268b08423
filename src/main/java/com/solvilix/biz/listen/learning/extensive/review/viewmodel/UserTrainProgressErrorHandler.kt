/*
 * Routes a failed user progress fetch to the model's train progress error state.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource

// Failures go to their own state, not to the one that holds the progress
internal fun userTrainProgressErrorHandler(model: ExtensiveReviewViewModel, e: Throwable) {
    model.trainProgressErrorState.value = Resource.Error(e)
}
