/*
 * Unwraps a page of BannerUser into an Observable that emits only its objects list, so a flatMap
 * step yields the plain user list.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.BannerUser
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object LuckyUserPageObjects : Function1<Page<BannerUser>, Observable<out List<BannerUser>>> {
    override fun invoke(page: Page<BannerUser>): Observable<out List<BannerUser>> {
        return Observable.just(page.objects)
    }
}
