/*
 * Retrofit interface with one GET call that asks for the privacy policy version by app and
 * platform and emits a holder carrying an int version.
 */
package com.solvilix.biz.privacy.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PrivacyApi {

    @GET("/lune/privacy_policy_version")
    Observable<PrivacyPolicyVersion> fetchPrivacyPolicyVersion(@Query("app") String app,
            @Query("platform") String platform);

    @Keep
    class PrivacyPolicyVersion {
        public int version;
    }
}
