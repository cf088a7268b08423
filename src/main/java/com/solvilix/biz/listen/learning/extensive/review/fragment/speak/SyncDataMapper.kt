/*
 * Turns the stored speak records (an Iterable) into an rx Observable by handing them to
 * Observable.from; it holds no state, so one shared object serves every call.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import storage.SpeakRecord
import rx.Observable
import kotlin.jvm.functions.Function1

object SyncDataMapper : Function1<Iterable<SpeakRecord>, Observable<out SpeakRecord>> {

    override fun invoke(p1: Iterable<SpeakRecord>): Observable<out SpeakRecord> {
        return Observable.from(p1)
    }
}
