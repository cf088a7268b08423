/*
 * Returns the given share-data observable unchanged, as a function object that can be passed where
 * an Observable transform is taken.
 */
package com.solvilix.biz.post.graduate.checkin.share

import com.solvilix.biz.post.graduate.checkin.share.data.CheckinShareData
import rx.Observable

internal object FlattenShareDataObservable : (Observable<CheckinShareData>) -> Observable<CheckinShareData> {
    override fun invoke(shareDataObservable: Observable<CheckinShareData>) = shareDataObservable
}
