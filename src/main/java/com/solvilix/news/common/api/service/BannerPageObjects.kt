/*
 * Unwraps a page of BannerInfo into an Observable that emits only its objects list, for use as a
 * flatMap step.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.BannerInfo
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object BannerPageObjects : Function1<Page<BannerInfo>, Observable<out List<BannerInfo>>> {
    override fun invoke(data: Page<BannerInfo>) = Observable.just(data.objects)
}
