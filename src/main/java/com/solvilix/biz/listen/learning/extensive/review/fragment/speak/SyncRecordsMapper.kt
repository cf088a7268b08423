/*
 * A flat-map step that turns an iterable w0_2 of SyncRecord into an Observable stream.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import io.realm.w0_2
import record.SyncRecord
import rx.Observable

/**
 * Emits each stored record of the results.
 */
internal object SyncRecordsMapper : (w0_2<SyncRecord>) -> Observable<out SyncRecord> {
    override fun invoke(record: w0_2<SyncRecord>): Observable<out SyncRecord> {
        // Observable.from emits one item per record on subscription, then completes.
        return Observable.from(record)
    }
}
