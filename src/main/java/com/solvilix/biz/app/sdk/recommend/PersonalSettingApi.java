/*
 * Retrofit declarations that read and write the user's personal setting at one path. GET returns
 * the whole setting; PUT sends only the recommend flag and returns raw JSON.
 */
package com.solvilix.biz.app.sdk.recommend;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

public interface PersonalSettingApi {

  @GET("/lune/personal_setting")
  Observable<PersonalSetting> fetchPersonalSetting();

  @PUT("/lune/personal_setting")
  Observable<JsonElement> updatePersonalSetting(@Body PersonalSettingRequest request);

  @Keep
  class PersonalSetting {
    public String id;
    public String userId;
    // 是否同意接收个性化推荐内容
    public boolean recommendOption;
  }

  @Keep
  class PersonalSettingRequest {
    /**
     * This is the only field sent on PUT, so id and userId are never part of the request body.
     */
    public boolean recommendOption;
  }
}
