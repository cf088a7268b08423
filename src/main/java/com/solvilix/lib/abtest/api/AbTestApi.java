/*
 * Retrofit declaration of the A/B test plan endpoint, looked up either by test id or by test name,
 * each returning an observable with the user's plan string.
 */
package com.solvilix.lib.abtest.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AbTestApi {
    @Keep
    class AbTestPlan {
        public String userTestPlan;
    }

    @GET("/abtest/userplan")
    Observable<AbTestPlan> fetchAbTestPlan(@Query("abtest_id") String abtestId);

    @GET("/abtest/userplan")
    Observable<AbTestPlan> fetchAbTestPlanByName(@Query("abtest_name") String abtestName);
}
