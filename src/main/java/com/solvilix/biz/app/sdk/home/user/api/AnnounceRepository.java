/*
 * Wraps AnnounceApi so callers get the notification flag and the mark-shown call without building
 * the HTTP client themselves. getInstance builds one shared instance from the V3 client on first
 * use. Later calls return that instance whatever context they pass. Each method returns the API's
 * Observable unchanged.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

public class AnnounceRepository {

    private static volatile AnnounceRepository instance;

    private final AnnounceApi api;

    public AnnounceRepository(AnnounceApi api) {
        this.api = api;
    }

    /**
     * The method is synchronized and the field is also checked inside a class lock, so only one
     * instance is ever stored; the first caller's context picks the client.
     */
    public synchronized static AnnounceRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AnnounceRepository.class) {
                if (instance == null) {
                    instance = new AnnounceRepository(SBClient.getInstanceV3(context).getClient().create(AnnounceApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<AnnounceApi.UserNotify> fetchUserNotify() {
        return api.getNeedNotify();
    }

    public Observable<JsonElement> markDotNotifyShown() {
        return api.sendDotNotifyOnce();
    }
}
