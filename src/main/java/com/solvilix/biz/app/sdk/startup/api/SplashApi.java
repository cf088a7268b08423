/*
 * Retrofit calls for launch-screen splashes: one returns today's single splash, the other a page
 * of future splashes.
 */
package com.solvilix.biz.app.sdk.startup.api;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import retrofit2.http.GET;

import rx.Observable;

public interface SplashApi {
  @GET("/operation/launch_screen/splash")
  Observable<AdvertSplash> fetchTodayAdvertSplash();

  @GET("/operation/launch_screen/future_splashes")
  Observable<FutureAdvertSplashPage> fetchFutureAdvertSplash();
}
