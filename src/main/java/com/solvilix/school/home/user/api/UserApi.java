/*
 * Declares one Retrofit GET endpoint that returns an image URL and a link URL, delivered through
 * an RxJava Observable.
 */
package com.solvilix.school.home.user.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;

import rx.Observable;

public interface UserApi {

    @GET("/school/members/users/app/mine/entrance")
    Observable<VipCenterEntrance> getVipCenterEntrance();

    @Keep
    class VipCenterEntrance {
        public String imageUrl;

        public String url;
    }
}
