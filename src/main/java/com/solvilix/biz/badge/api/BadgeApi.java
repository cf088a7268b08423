/*
 * Deprecated Retrofit call for a user's badge categories, filtered by kind and by a user id that
 * may be null. The list comes wrapped in SBResponse.
 */
package com.solvilix.biz.badge.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.badge.sdk.model.UserBadgeCategory;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

@Deprecated
public interface BadgeApi {

    /**
     * 获取用户勋章类别列表
     */
    @GET("api/v2/badgeer/user_categories/")
    Observable<SBResponse<List<UserBadgeCategory>>> fetchUserCategories(
            @Query("kind") int kind,
            @Query("user_id") String nullableUserId
    );
}
