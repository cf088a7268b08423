/*
 * Implements AccountService by forwarding data requests to the UserApi instance for the given
 * context and by building intents for account web pages and activities. The ToolbarSpec passed in
 * is returned by getAccountHelper. It also supplies the label, hint or description that three of
 * the intent builders pass to BayThirdPartyBindAccountActivity.newIntent. The class keeps no other
 * state.
 */
package com.solvilix.biz.account.user;

import android.content.Context;
import android.content.Intent;

import account.AccountService;

import app.account.AccountLogoutHelper;
import app.toolbar.ToolbarSpec;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.bayuser.social.BayBindPhoneActivity;
import com.solvilix.biz.account.user.bayuser.social.BayThirdPartyBindAccountActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import privacypolicy.PrivacyManager;
import rx.Observable;
import web.config.ServiceAgreementUrls;
import userapi.UserApi;
import userapi.UserConverter;

class UserServiceImpl implements AccountService {

  private final ToolbarSpec dependency;

  public UserServiceImpl(ToolbarSpec dependency) {
    this.dependency = dependency;
  }

  @Override
  public Observable<UserV3List> fetchUserList(Context context, String ids) {
    return UserApi.getInstance(context).fetchUserList(ids);
  }

  @Override
  public Observable<UserDetail> fetchUserDetail(Context context) {
    return UserApi.getInstance(context).fetchUserDetail();
  }

  @Override
  public Observable<JsonElement> fetchData(Context context, String path, int volumeOfParam) {
    return UserApi.getInstance(context).fetchData(context, path, volumeOfParam);
  }

  @Override
  public ToolbarSpec getAccountHelper() {
    return dependency;
  }

  @Override
  public Intent createLoginIntent(Context context) {
    return new WebPageIntentBuilder(context)
        .setUrl("https://www.lexicon.example/web/mobile/account/settings/profiles")
        .setHandler(DefaultWebViewListener.class)
        .build();
  }

  /**
   * The profile and home intents both lead to native activities: the login main screen and phone
   * binding, respectively.
   */
  @Override
  public Intent createProfileIntent(Context context) {
    return BayLoginMainActivity.createIntent(context);
  }

  @Override
  public Intent createHomeIntent(Context context) {
    return BayBindPhoneActivity.createIntent(context);
  }

  @Override
  public User toUser(UserDetail userDetail) {
    return UserConverter.toUser(userDetail);
  }

  @Override
  public Observable<JsonElement> fetchJson(Context context, String url) {
    return UserApi.getInstance(context).fetchJson(context, url);
  }

  @Override
  public void logout(Context context) {
    // Logout is delegated entirely to AccountLogoutHelper; no intent or network call is made here.
    AccountLogoutHelper.clearAccountData(context);
  }

  @Override
  public Intent createBindIntent(Context context, String path, String name) {
    // path and name are inserted into the query as given, with no URL encoding. Path "7" and name
    // "feed" give "...home?user_id=7&from=feed&solvilix_immersive_mode=true&bay_is_oinwv=true".
    return new WebPageIntentBuilder(context)
        .setHandler(DefaultWebViewListener.class)
        .setUrl(
            String.format(
                "https://web.lexicon.example/op/badges/home?user_id=%s&from=%s&solvilix_immersive_mode=true&bay_is_oinwv=true",
                path,
                name))
        .build();
  }

  @Override
  public String getUserId(Context context) {
    // Returns the service agreement URL from ServiceAgreementUrls and ignores the context.
    return ServiceAgreementUrls.getServiceAgreementUrl();
  }

  @Override
  public Observable<JsonElement> fetchDefaultJson(Context context) {
    return UserApi.getInstance(context).fetchDefaultJson();
  }

  @Override
  public Intent createWebIntent(Context context, String path) {
    // createWebIntent, createSettingsIntent and createUserIntent differ only in which ToolbarSpec
    // text they pass: label, hint or description.
    return BayThirdPartyBindAccountActivity.newIntent(context, dependency.getLabel(), path);
  }

  @Override
  public Intent createSettingsIntent(Context context, String url) {
    return BayThirdPartyBindAccountActivity.newIntent(context, dependency.getHint(), url);
  }

  @Override
  public Intent createUserIntent(Context context, String url) {
    return BayThirdPartyBindAccountActivity.newIntent(context, dependency.getDescription(), url);
  }

  @Override
  public String getAuthToken(Context context) {
    // Returns PrivacyManager's content URL for the context, not the value held by AuthTokenCache.
    return PrivacyManager.getContentUrl(context);
  }
}
