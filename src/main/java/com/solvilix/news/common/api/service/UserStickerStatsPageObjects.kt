/*
 * Unwraps a page of UserStickerStats into an Observable that emits only its objects list, dropping
 * the paging wrapper so a flatMap step yields plain sticker stats.
 */
package com.solvilix.news.common.api.service

import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import rx.Observable

private object UserStickerStatsPageObjects : Function1<Page<UserStickerStats>, Observable<out List<UserStickerStats>>> {
    override fun invoke(page: Page<UserStickerStats>): Observable<out List<UserStickerStats>> {
        return Observable.just(page.objects)
    }
}
