/*
 * Declares the Retrofit endpoints of the version-3 check-in service, each returning an RxJava
 * Observable that makes the HTTP call when subscribed. Paths are relative, so they resolve against
 * the base URL of the Retrofit instance that builds this interface. Several endpoints come in
 * pairs that share a path and differ only by an optional query parameter.
 */
package com.solvilix.biz.checkin.http.v3;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.http.v3.model.Token;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.checkin.sdk.WechatRemindConfig;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogPage;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeup;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeupLogs;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 打卡v3版Api
 */
public interface CheckinV3Api {

  /**
   * Same path as the next overload but sends no user_id parameter.
   */
  @GET("uc/checkin/days_num")
  Observable<CheckinDaysNum> fetchCheckinDaysNum();

  /**
   * Retrofit leaves a null userId out of the query, which makes the request identical to the
   * overload above.
   */
  @GET("uc/checkin/days_num")
  Observable<CheckinDaysNum> fetchCheckinDaysNum(@Query("user_id") String userId);

  @GET("uc/checkin")
  Observable<Checkin> fetchCheckin();

  /**
   * Posts with no body and sends the argument as the X-API-TOKEN header; the one-time token comes
   * from fetchOneTimeToken in Token.token1.oneTimeToken.
   */
  @Headers("Content-Type: application/json")
  @POST("uc/checkin")
  Observable<CheckinLog> checkin(@Header("X-API-TOKEN") String oneTimeToken);

  /**
   * The days argument is sent as the ipp query parameter, together with page and user_id.
   */
  @GET("uc/checkin/logs")
  Observable<CheckinLogPage> fetchCheckinLogs(@Query("ipp") int days, @Query("page") int page, @Query("user_id") String userId);

  @GET("uc/checkin/log")
  Observable<CheckinLog> fetchCheckinLog();

  /**
   * A null date drops the parameter, matching the overload above.
   */
  @GET("uc/checkin/log")
  Observable<CheckinLog> fetchCheckinLog(@Query("date") String date);

  /**
   * The Retrofit converter in use serializes the map as the PUT body.
   */
  @PUT("uc/checkin/log")
  Observable<CheckinLogUpdateResult> updateCheckinLog(@Body Map<String, String> data);

  /**
   * daysNum is sent as checkin_days_num.
   */
  @GET("uc/checkin/page_meta")
  Observable<CheckinPageMeta> fetchCheckinPageMeta(@Query("date") String date, @Query("checkin_days_num") int daysNum);

  @GET("uc/checkin/status")
  Observable<CheckinStatus> fetchCheckinStatus();

  @GET("uc/checkin/status")
  Observable<CheckinStatus> fetchCheckinStatus(@Query("date") String date);

  /**
   * GET reads and the POST below writes the same wechat_remind path; the POST takes a
   * WechatRemindConfig body and both reply with WechatRemindStatus.
   */
  @GET("uc/checkin/wechat_remind")
  Observable<WechatRemindStatus> fetchWechatRemindStatus();

  @POST("uc/checkin/wechat_remind")
  Observable<WechatRemindStatus> updateWechatRemindStatus(@Body WechatRemindConfig config);

  /**
   * 获取一次性token
   * @return  Observable<Token>
   */
  @GET("uc/checkin/init")
  Observable<Token> fetchOneTimeToken();

  /**
   * 获取补签任务列表
   * */
  @GET("uc/checkin/makeup_logs")
  Observable<CheckinMakeupLogs> fetchCheckinMakeupLogs();

  /**
   * 补签
   * */
  @Headers("Content-Type: application/json")
  @POST("uc/checkin/makeup_logs")
  Observable<CheckinMakeup> checkinMakeup(@Body Map<String, String> date);

  /**
   * 分享
   * */
  @POST("uc/checkin/award/coins")
  Observable<JsonElement> getCheckinShareCoins(@Body CheckinShareInfo info);
}
