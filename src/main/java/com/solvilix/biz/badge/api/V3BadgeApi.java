/*
 * Retrofit call for a user's badge award count. Retrofit drops a null user_id from the query, and
 * the response maps to BadgeCount.
 */
package com.solvilix.biz.badge.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface V3BadgeApi {

    @GET("badge/user_awards/count")
    Observable<BadgeCount> fetchUserAwardsBadgeCount(@Query("user_id") String nullableUserId);

    @Keep
    class BadgeCount {
        public int count;
    }
}
