/*
 * Retrofit GET for a user's campaign record, keyed by code, user id and platform sent as query
 * parameters; Retrofit leaves out any parameter whose argument is null.
 */
package com.solvilix.biz.advert.campaign.api;

import com.solvilix.biz.checkin.sdk.v3.UserCampaign;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AdventureApi {

    @GET("/adventure/user_campaign")
    Observable<UserCampaign> fetchUserCampaign(@Query("code") String code, @Query("user_id") String userId,
                                               @Query("platform") String platform);
}
