/*
 * Records a failed speak progress fetch on the model as an error resource.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource

// Failures go to their own state, not to the one that holds the progress
internal fun speakTrainProgressErrorHandler(model: ExtensiveReviewViewModel, e: Throwable) {
    model.trainProgressErrorState.value = Resource.Error(e)
}
