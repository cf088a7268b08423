/*
 * Retrofit GET of uc/checkin/status, delivered as an RxJava Observable of CheckinStatus.
 */
package com.solvilix.biz.misc.api;

import retrofit2.http.GET;

import rx.Observable;

public interface CheckinApi {
  @GET("uc/checkin/status")
  Observable<CheckinStatus> fetchCheckinStatus();
}
