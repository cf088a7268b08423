/*
 * Unwraps a page of HomeDisplayTag into an Observable that emits only its objects list, so a
 * flatMap step yields the tags without the paging wrapper.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.readingmodel.api.HomeDisplayTag
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object HomeTagPageObjects : Function1<Page<HomeDisplayTag>, Observable<out List<HomeDisplayTag>>> {
    override fun invoke(page: Page<HomeDisplayTag>): Observable<out List<HomeDisplayTag>> {
        return Observable.just(page.objects)
    }
}
