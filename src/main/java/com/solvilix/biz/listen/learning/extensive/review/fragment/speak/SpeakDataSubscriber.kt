/*
 * An rx subscriber for JsonElement values that ignores every item, the completion signal and any
 * error.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.google.gson.JsonElement
import rx.Subscriber

class SpeakDataSubscriber: Subscriber<JsonElement>() {
    override fun onNext(t: JsonElement?) {

    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
