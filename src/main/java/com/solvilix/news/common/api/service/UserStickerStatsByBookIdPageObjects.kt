/*
 * Unwraps a page of UserStickerStats into an Observable that emits only its objects list. It works
 * the same way as the plain sticker stats mapper but is kept as a separate object.
 */
package com.solvilix.news.common.api.service

import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import rx.Observable

private object UserStickerStatsByBookIdPageObjects : Function1<Page<UserStickerStats>, Observable<out List<UserStickerStats>>> {
    override fun invoke(page: Page<UserStickerStats>): Observable<out List<UserStickerStats>> {
        return Observable.just(page.objects)
    }
}
