/*
 * Emits the sold_quantity value. It emits 0 when the map itself is null and null when the key is
 * absent.
 */
package com.solvilix.news.common.api.service

import rx.Observable

private object MembershipSoldQuantity : Function1<Map<String, Int>?, Observable<out Int?>> {
    override fun invoke(data: Map<String, Int>?): Observable<out Int?> {
        return Observable.just(if (data != null) data["sold_quantity"] else 0)
    }
}
