/*
 * Unwraps a page of MallAdGroup into an Observable that emits only its objects list, letting a
 * flatMap stage pass the ad groups on without the paging wrapper.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.readingmodel.api.MallAdGroup
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object MallAdGroupPageObjects : Function1<Page<MallAdGroup>, Observable<out List<MallAdGroup>>> {
    override fun invoke(mallAdGroupPage: Page<MallAdGroup>): Observable<out List<MallAdGroup>> {
        return Observable.just(mallAdGroupPage.objects)
    }
}
