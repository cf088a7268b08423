/*
 * Rx subscriber for JsonElement streams whose callbacks are empty, so a request can be fired
 * without handling its outcome.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.google.gson.JsonElement
import rx.Subscriber

/**
 * Subscriber that ignores every result and error.
 */
class IgnoringJsonSubscriber : Subscriber<JsonElement>() {
    override fun onCompleted() {}
    /**
     * Overriding onError means failures end here instead of raising
     * OnErrorNotImplementedException.
     */
    override fun onError(e: Throwable) {}
    override fun onNext(t: JsonElement?) {}
}
