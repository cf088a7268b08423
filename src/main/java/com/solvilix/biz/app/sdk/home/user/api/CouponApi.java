/*
 * Retrofit call for the user's coupon count; the relative path resolves against the base URL's
 * path.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import com.solvilix.biz.app.sdk.home.user.entity.Coupon;

import retrofit2.http.GET;

import rx.Observable;

public interface CouponApi {

    @GET("oc/user_coupons_count")
    Observable<Coupon> fetchCoupon();

}
