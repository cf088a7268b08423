/*
 * Reads the page_url string from a JSON object response and emits it. A non-object body or a
 * missing key throws instead.
 */
package com.solvilix.news.common.api.service

import com.google.gson.JsonElement
import rx.Observable

private object CoursePageUrl : Function1<JsonElement, Observable<out String>> {
    override fun invoke(data: JsonElement): Observable<out String> {
        return Observable.just(data.asJsonObject.get("page_url").asString)
    }
}
