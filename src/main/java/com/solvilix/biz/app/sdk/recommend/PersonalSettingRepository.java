/*
 * Thin wrapper over PersonalSettingApi that hands out one shared instance and turns a boolean into
 * the PUT request body. Callers get the Retrofit observables unchanged.
 */
package com.solvilix.biz.app.sdk.recommend;

import android.content.Context;

import app.net.api.ApiResultMapper;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

public class PersonalSettingRepository extends ApiResultMapper {

  private PersonalSettingApi api;

  /**
   * Synchronized lazy init: the first caller's context builds the api from the V3 client, and
   * later contexts are ignored.
   */
  public static synchronized PersonalSettingRepository getInstance(Context context) {
    if (instance == null) {
      instance = new PersonalSettingRepository(SBClient.getInstanceV3(context).getClient().create(PersonalSettingApi.class));
    }
    return instance;
  }

  private static PersonalSettingRepository instance;

  /**
   * Public, so an instance with any api can also be made apart from the shared one.
   */
  public PersonalSettingRepository(PersonalSettingApi api) {
    this.api = api;
  }

  public Observable<PersonalSettingApi.PersonalSetting> fetchSetting() {
    return api.fetchPersonalSetting();
  }

  public Observable<JsonElement> updateRecommendOption(boolean recommendOption) {
    PersonalSettingApi.PersonalSettingRequest request = new PersonalSettingApi.PersonalSettingRequest();
    request.recommendOption = recommendOption;
    return api.updatePersonalSetting(request);
  }
}
