/*
 * Retrofit calls for the app privilege and the user's privilege record. Both paths lack a leading
 * slash, so Retrofit resolves them against the base URL's path instead of replacing it.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;

import retrofit2.http.GET;

import rx.Observable;

public interface BigMemberApi {

    @GET("bigmember/app_privilege")
    Observable<AppPrivilege> fetchAppPrivilege();

    @GET("bigmember/user_privilege")
    Observable<BigMemberUserPrivilege> fetchUserPrivilege();
}
