/*
 * Retrofit call that fetches the user's privileges, passing the caller's ua string as a query
 * parameter.
 */
package com.solvilix.biz.app.sdk.startup.api;

import com.solvilix.biz.app.sdk.startup.model.UserPrivilegeList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BigMemberApi {

    @GET("/bigmember/user_privileges")
    Observable<UserPrivilegeList> fetchUserPrivileges(@Query("ua") String ua);
}
