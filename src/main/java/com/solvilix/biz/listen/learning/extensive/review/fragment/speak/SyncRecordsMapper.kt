/*
 * A flat-map step that turns the stored SyncRecord query results (an Iterable) into an
 * Observable stream.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import record.SyncRecord
import rx.Observable

/**
 * Emits each stored record of the results.
 */
internal object SyncRecordsMapper : (Iterable<SyncRecord>) -> Observable<out SyncRecord> {
    override fun invoke(record: Iterable<SyncRecord>): Observable<out SyncRecord> {
        // Observable.from emits one item per record on subscription, then completes.
        return Observable.from(record)
    }
}
