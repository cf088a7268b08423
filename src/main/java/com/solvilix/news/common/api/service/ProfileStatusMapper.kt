/*
 * Emits the map's status value as one item, or null when the key is absent.
 */
package com.solvilix.news.common.api.service

import rx.Observable

private object ProfileStatusMapper : Function1<Map<String, Int>, Observable<out Int?>> {
    override fun invoke(map: Map<String, Int>): Observable<out Int?> {
        return Observable.just(map["status"])
    }
}
