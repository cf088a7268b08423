/*
 * Unwraps a page of HomeBookCategory into an Observable that emits only its objects list, ready
 * for use as a function in a flatMap step.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.HomeBookCategory
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object CategoryPageObjects : Function1<Page<HomeBookCategory>, Observable<out List<HomeBookCategory>>> {
    override fun invoke(map: Page<HomeBookCategory>): Observable<out List<HomeBookCategory>> {
        return Observable.just(map.objects)
    }
}
