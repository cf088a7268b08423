/*
 * Turns a w0_2 of speak records into an rx Observable by handing it to Observable.from; it holds no
 * state, so one shared object serves every call.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import io.realm.w0_2
import storage.SpeakRecord
import rx.Observable
import kotlin.jvm.functions.Function1

object SyncDataMapper : Function1<w0_2<SpeakRecord>, Observable<out SpeakRecord>> {

    override fun invoke(p1: w0_2<SpeakRecord>): Observable<out SpeakRecord> {
        return Observable.from(p1)
    }
}
