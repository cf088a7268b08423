/*
 * Retrofit calls that tie a third-party sign-in to a BayAccount. Three of them hit
 * /bayuser/auth/callback and differ only by verb, body and headers: createBayAccount uses PUT with
 * a param map, bindBayAccount uses the same PUT plus an X-CSRFToken and a Cookie header, and
 * hasBayAccount uses POST.
 */
package com.solvilix.biz.account.user.http.auth;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Only createJVerifyAccount, which posts to /bayuser/auth/one_click, maps its answer to UserV3.
 * The other calls return a raw JsonElement or a plain Object, which the caller reads.
 */
public interface ThirdAuthApi {

    /**
     * 无用户时使用三方账号创建船板用户
     */
    @PUT("/bayuser/auth/callback")
    Observable<JsonElement> createBayAccount(@Body Map<String, Object> params);

    /**
     * 已有船板用户时绑定三方账号
     */
    @PUT("/bayuser/auth/callback")
    Observable<JsonElement> bindBayAccount(@Body Map<String, Object> params, @Header("X-CSRFToken") String csrf, @Header("Cookie") String cookie);

    /**
     * 检查是否已绑定了船板用户
     */
    @POST("/bayuser/auth/callback")
    Observable<Object> hasBayAccount(@Body Map<String, Object> params);

    /**
     * 使用 jpush verification 创建船板用户
     */
    @POST("/bayuser/auth/one_click")
    Observable<UserV3> createJVerifyAccount(@Body Map<String, Object> params);
}
