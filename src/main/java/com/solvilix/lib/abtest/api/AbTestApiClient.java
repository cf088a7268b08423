/*
 * Lazily built singleton that creates the A/B test Retrofit service from the shared v3 HTTP client
 * and exposes the id-based plan lookup as an Rx observable.
 */
package com.solvilix.lib.abtest.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import apibase.BaseApiService;

import rx.Observable;

public class AbTestApiClient extends BaseApiService {
    private static volatile AbTestApiClient instance;

    private AbTestApi api;

    private AbTestApiClient(AbTestApi api) {
        this.api = api;
    }

    public static AbTestApiClient getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads from both building an instance; context matters only
        // on first creation.
        if (instance == null) {
            synchronized (AbTestApiClient.class) {
                if (instance == null) {
                    instance = new AbTestApiClient(SBClient.getInstanceV3(context)
                            .getClient().create(AbTestApi.class));
                }
            }
        }

        return instance;
    }

    public Observable<AbTestApi.AbTestPlan> fetchPlan(String abtestId) {
        return api.fetchAbTestPlan(abtestId);
    }
}
