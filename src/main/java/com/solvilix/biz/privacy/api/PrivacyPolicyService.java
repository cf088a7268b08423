/*
 * Exposes the privacy policy version request through one lazily created shared instance built from
 * the SBClient v3 client, always sending "android" as the platform.
 */
package com.solvilix.biz.privacy.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import app.net.api.ApiResultMapper;

import rx.Observable;

public class PrivacyPolicyService extends ApiResultMapper {

    private static PrivacyPolicyService instance;

    private final PrivacyApi api;

    public PrivacyPolicyService(PrivacyApi api) {
        this.api = api;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context matters only on
     * the first call, and later calls return the cached service.
     */
    public static synchronized PrivacyPolicyService getInstance(Context context) {
        if (instance == null) {
            final SBClient sbClient = SBClient.getInstanceV3(context);
            instance = new PrivacyPolicyService(sbClient.getClient().create(PrivacyApi.class));
        }
        return instance;
    }

    public Observable<PrivacyApi.PrivacyPolicyVersion> fetchPolicyVersion(String app) {
        return api.fetchPrivacyPolicyVersion(app, "android");
    }
}
