/*
 * Unwraps a page of ProfileQuestion into an Observable that emits only its objects list, so a
 * flatMap step passes the questions on without paging details.
 */
package com.solvilix.news.common.api.service

import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.news.profile.model.ProfileQuestion
import rx.Observable

private object ProfileQuestionPageObjects :
    Function1<Page<ProfileQuestion>, Observable<out List<ProfileQuestion>>> {
    override fun invoke(profileQuestionPage: Page<ProfileQuestion>): Observable<out List<ProfileQuestion>> {
        return Observable.just(profileQuestionPage.objects)
    }
}
