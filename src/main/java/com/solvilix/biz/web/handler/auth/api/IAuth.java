/*
 * Retrofit endpoints that post Apple or Google sign-in callback data to the server and hand back
 * the raw JSON reply as an RxJava Observable. The nested @Keep classes are the request bodies,
 * kept so their field names survive shrinking and stay the serialized keys.
 */
package com.solvilix.biz.web.handler.auth.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IAuth {
    @POST("/bayuser/auth/apple/callback")
    Observable<JsonElement> appleAuth(@Body AppleAuthBody body);

    @POST("/bayuser/auth/google/callback")
    Observable<JsonElement> googleAuth(@Body GoogleAuthBody body);

    @Keep
    class AppleAuthBody {
        public String oauthCode;
        public String appName;
        public int isSolvilixApp; // 1 solvilix, 0 others
        /**
         * Wraps the Apple identity token sent alongside the authorization code.
         */
        public AppleExtraData extraData;
    }

    @Keep
    class AppleExtraData {
        public String identityToken;
    }

    @Keep
    class GoogleAuthBody {
        public String oauthCode;
        public String appName;
        public int isSolvilixApp; // 1 solvilix, 0 others
    }

}
