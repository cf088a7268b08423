/*
 * Keeps one lazily created, process-wide UserApiManager built on a Retrofit client, and passes
 * fetchVipCenterEntrance straight through to UserApi.
 */
package com.solvilix.school.home.user.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

public class UserApiManager {

    private static UserApiManager instance;

    private final UserApi api;

    public UserApiManager(UserApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context is used
     * only on that first call; later calls ignore it.
     */
    public static synchronized UserApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserApiManager(
                    SBClient.getInstanceV3(context).getClient().create(UserApi.class));
        }

        return instance;
    }

    public Observable<UserApi.VipCenterEntrance> fetchVipCenterEntrance() {
        return api.getVipCenterEntrance();
    }
}
