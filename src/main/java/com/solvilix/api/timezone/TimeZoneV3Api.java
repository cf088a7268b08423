/*
 * Retrofit calls that read and replace the user's time zone on one path; both calls return a
 * UserTimeZone.
 */
package com.solvilix.api.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * The signed-in user's time zone.
 */
public interface TimeZoneV3Api {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path.
     */
    @GET("/bayuser/timezone")
    Observable<UserTimeZone> fetchUserTimeZone();

    @PUT("/bayuser/timezone")
    Observable<UserTimeZone> updateUserTimeZone(@Body UserTimeZoneEditBody body);
}
