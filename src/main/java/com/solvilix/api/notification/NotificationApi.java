/*
 * Gives the app one shared entry to the notification block settings calls. getInstance builds the
 * Retrofit service from SBClient's v3 client on its first call, under the class lock so that
 * concurrent first calls create only one instance; later calls return that instance whatever
 * context they pass. The three methods pass straight through to the service without changing the
 * request or the result.
 */
package com.solvilix.api.notification;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * Singleton over NotificationApiV3 (the notification settings screen's block settings): reads the
 * block list, subscribes a block (POST) and unsubscribes it (DELETE).
 */
public class NotificationApi {
    private static NotificationApi sharedInstance;
    private final NotificationApiV3 api;

    private NotificationApi(NotificationApiV3 api) {
        this.api = api;
    }

    public static synchronized NotificationApi getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new NotificationApi(
                    SBClient.getInstanceV3(context).getClient().create(NotificationApiV3.class));
        }
        return sharedInstance;
    }

    public Observable<NotificationApiV3.BlockSettingsResponse> getBlockSettings() {
        return api.fetchBlockSettings();
    }

    public Observable<JsonElement> subscribe(String settingId) {
        return api.postBlockSettings(settingId);
    }

    public Observable<JsonElement> unsubscribe(String settingId) {
        return api.deleteBlockSettings(settingId);
    }
}
