/*
 * Retrofit call that fetches one user's deskmate plans as an SBResponse-wrapped page. Its path has
 * no leading slash, so it resolves under the base URL's path.
 */
package com.solvilix.biz.account.user.deskmate;

import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeskmateApi {

    @GET("api/v2/deskmate/userdeskmateplans/")
    Observable<SBResponse<UserDeskmatePlanPage>> fetchUserDeskmatePlan(@Query("user_id") String userID);
}
