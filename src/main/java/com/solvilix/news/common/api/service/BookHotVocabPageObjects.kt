/*
 * Unwraps a page of BookVocab into an Observable that emits just its objects list, so a flatMap
 * stage yields plain hot-vocabulary lists.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.BookVocab
import com.solvilix.biz.listen.grammy.model.Page
import rx.Observable

private object BookHotVocabPageObjects : Function1<Page<BookVocab>, Observable<out List<BookVocab>>> {
    override fun invoke(page: Page<BookVocab>): Observable<out List<BookVocab>> {
        return Observable.just(page.objects)
    }
}
