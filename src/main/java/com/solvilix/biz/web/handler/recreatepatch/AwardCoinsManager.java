/*
 * Lazily builds one shared AwardCoinsApi client from the V3 HTTP client and wraps the award call,
 * so callers pass only a channel string and get the raw JSON response.
 */
package com.solvilix.biz.web.handler.recreatepatch;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import app.net.api.ApiResultMapper;

import rx.Observable;

public class AwardCoinsManager extends ApiResultMapper {

    private AwardCoinsApi api;
    private volatile static AwardCoinsManager instance;

    private AwardCoinsManager(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(AwardCoinsApi.class);
    }

    /**
     * Synchronized, so concurrent first calls still create exactly one instance; the Context
     * passed on any later call is ignored.
     */
    public static synchronized AwardCoinsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AwardCoinsManager(context);
        }
        return instance;
    }

    public Observable<JsonElement> awardCoins(String channel) {
        AwardCoinsApi.AwardCoinsBody body = new AwardCoinsApi.AwardCoinsBody();
        body.channel = channel;
        return api.awardCoins(body);
    }

}
