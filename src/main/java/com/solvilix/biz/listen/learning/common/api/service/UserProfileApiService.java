package com.solvilix.biz.listen.learning.common.api.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.listen.learning.common.api.ListenV3Api;
import com.solvilix.biz.listen.learning.common.model.ListenPopAd;

import rx.Observable;

/**
 * The listening API v3 calls of the practice screens: sentence feedback and the pop-up advert.
 */
public class UserProfileApiService {

    private static volatile UserProfileApiService instance;

    private final ListenV3Api api;

    private UserProfileApiService(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(ListenV3Api.class);
    }

    public static UserProfileApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (UserProfileApiService.class) {
                if (instance == null) {
                    instance = new UserProfileApiService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> feedback(ListenV3Api.ListenFeedbackReqV2 req) {
        return api.postListenFeedbackV2(req);
    }

    public Observable<ListenPopAd> fetchPopAd(int position, @Nullable String lessonId) {
        return api.fetchListenPopAd(position, lessonId);
    }
}
