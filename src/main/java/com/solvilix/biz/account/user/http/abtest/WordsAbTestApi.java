/*
 * Retrofit call that returns the user's A/B test plan for a given abtest_id. The leading slash
 * makes the path resolve from the host root rather than under the base URL's path.
 */
package com.solvilix.biz.account.user.http.abtest;

import com.solvilix.biz.account.user.http.abtest.model.WordsAbTestPlan;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WordsAbTestApi {

    @GET("/wordsutils/abtest/userplan")
    Observable<WordsAbTestPlan> fetchAbTestPlan(@Query("abtest_id") String abTestID);
}
