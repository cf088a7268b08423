/*
 * Retrofit calls for the account service under /bayuser. They cover token and session reads, the
 * current user's detail, other users by id or in a batch, password and SMS login, logout, a 2FA
 * check, QR code login and social profile refresh. The password login, SMS send and SMS login
 * calls take an X-API-TOKEN header value from the caller. QR login takes two calls:
 * fetchAuthQrCode returns an AuthQrCode with an authUuid, and requestAuthQrCodeResult takes a body
 * carrying an authUuid and returns UserV3. Logins return UserV3, while logout, SMS sending and
 * profile sync return a raw JsonElement.
 */
package com.solvilix.biz.account.user.http.v3bay;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.http.v3bay.model.AuthQrCode;
import com.solvilix.biz.account.user.http.v3bay.model.MultiFactorAuthRequired;
import com.solvilix.biz.account.user.http.v3bay.model.RequestAuthQrCodeResult;
import com.solvilix.biz.account.user.http.v3bay.model.RequestLoginAccount;
import com.solvilix.biz.account.user.http.v3bay.model.SyncProfileBody;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;
import com.solvilix.biz.account.user.sdk.v3bay.Token;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSession;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * fetchUsers takes all ids in one user_ids string, so the caller must join them first.
 * fetch2faRequired answers per account, and RequestLoginAccount has a code2fa field for the code.
 * The three sync calls hard-code refresh_info=1 in their paths, which Retrofit sends as a fixed
 * query parameter. fetchToken returns the v3bay Token, not the auth model Token.
 */
public interface V3BayUserApi {

    /**
     * 获取用户 Token
     */
    @GET("/bayuser/one_time_token")
    Observable<Token> fetchToken();

    /**
     * 获取用户 session 信息
     */
    @GET("/bayuser/session")
    Observable<UserSession> fetchUserSession();

    /**
     * 获取当前登录用户详情，已聚合了个人信息及绑定的社交账号
     */
    @GET("/bayuser/user_detail")
    Observable<UserDetail> fetchUserDetail();

    /**
     * 获取其他用户详情
     */
    @GET("/bayuser/user")
    Observable<UserDetail> fetchUserDetailById(@Query("user_id") String userId);

    /**
     * 批量获取用户的基本信息
     */
    @GET("/bayuser/users")
    Observable<UserV3List> fetchUsers(@Query("user_ids") String userIds);

    /**
     * 登录
     */
    @POST("/bayuser/login")
    Observable<UserV3> login(@Body RequestLoginAccount body, @Header("X-API-TOKEN") String apiToken);

    /**
     * 发送短信验证码
     */
    @POST("/bayuser/sms")
    Observable<JsonElement> sendSms(@Body RequestSendSms requestSendSms, @Header("X-API-TOKEN") String apiToken);

    /**
     * 短信登录
     */
    @POST("/bayuser/auth/phone")
    Observable<UserV3> loginWithSms(@Body RequestLoginWithSms requestLoginWithSms, @Header("X-API-TOKEN") String apiToken);

    /**
     * 登出
     */
    @POST("/bayuser/logout")
    Observable<JsonElement> logout();

    /**
     * 获取是否需要2FA
     */
    @GET("/bayuser/2fa/required")
    Observable<MultiFactorAuthRequired> fetch2faRequired(@Query("account") String account);

    /**
     * 获取二维码地址
     */
    @GET("/bayuser/auth/qrcode")
    Observable<AuthQrCode> fetchAuthQrCode();

    /**
     * 请求二维码登录授权结果
     */
    @PUT("/bayuser/auth/qrcode")
    Observable<UserV3> requestAuthQrCodeResult(@Body RequestAuthQrCodeResult body);

    /**
     * 同步微博资料
     */
    @POST("/bayuser/auth/weibo/callback?refresh_info=1")
    Observable<JsonElement> syncWeiboProfile(@Body SyncProfileBody body);

    /**
     * 同步微信资料
     */
    @POST("/bayuser/auth/wechat/callback?refresh_info=1")
    Observable<JsonElement> syncWechatProfile(@Body SyncProfileBody body);

    /**
     * 同步QQ资料
     */
    @POST("/bayuser/auth/qq/callback?refresh_info=1")
    Observable<JsonElement> syncQQProfile(@Body SyncProfileBody body);
}
