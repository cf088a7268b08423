/*
 * Builds one lazily created repository around a Retrofit proxy for the toggle API and hands
 * callers the toggle request as an Observable.
 */
package com.solvilix.school.webview.x5.api;

import android.content.Context;

import app.net.api.ApiResultMapper;

import com.solvilix.base.http.SBClient;

import rx.Observable;

public class X5RemoteControllerRepository extends ApiResultMapper {

    private IX5RemoteControllerApi api;

    private static volatile X5RemoteControllerRepository instance;

    private X5RemoteControllerRepository(IX5RemoteControllerApi api) {
        this.api = api;
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * racing first callers to one instance, and the context matters only on that first call.
     */
    public static X5RemoteControllerRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (X5RemoteControllerRepository.class) {
                if (instance == null) {
                    instance = new X5RemoteControllerRepository(SBClient.getInstanceV3(context).getClient().create(IX5RemoteControllerApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<IX5RemoteControllerApi.Data> fetchRemoteController() {
        return api.fetchRemoteController();
    }
}
