/*
 * Retrofit calls on one notification path: GET reads whether the user needs notifying, and POST to
 * the same path returns the raw JSON response.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface AnnounceApi {

    @GET("/announce/notification/user_notify")
    Observable<UserNotify> getNeedNotify();

    @Keep
    class UserNotify {
        public boolean needNotify;
    }


    @POST("/announce/notification/user_notify")
    Observable<JsonElement> sendDotNotifyOnce();
}
