/*
 * Declares the account operations that callers reach through this interface alone: building
 * Intents for account screens, fetching JSON and user data as rx Observables, reading the stored
 * token and user id, logging out, and turning a UserDetail into a User.
 */
package account;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.toolbar.ToolbarSpec;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.model.User;

import rx.Observable;

/**
 * 与账号相关的操作的接口
 */
public interface AccountService {

    /* -------------------- 账号 -------------------- */
    Intent createLoginIntent(Context context);

    Observable<JsonElement> fetchDefaultJson(Context context);

    Observable<JsonElement> fetchJson(Context context, String url);

    /**
     * Same as fetchJson but with an extra int method argument; what each value selects is left to
     * the implementation.
     */
    Observable<JsonElement> fetchData(Context context, String url, int method);

    String getAuthToken(Context context);

    String getUserId(Context context);

    void logout(Context context);

    Observable<UserDetail> fetchUserDetail(Context context);

    Observable<UserV3List> fetchUserList(Context context, String userIds);

    /**
     * Marked NonNull, so an implementation must always return a ToolbarSpec and callers may skip a
     * null check.
     */
    @NonNull
    ToolbarSpec getAccountHelper();

    Intent createProfileIntent(Context context);

    Intent createWebIntent(Context context, String code);

    Intent createBindIntent(Context context, String userId, String from);

    Intent createSettingsIntent(Context context, String accessToken);

    Intent createUserIntent(Context context, String accessToken);

    Intent createHomeIntent(Context context);

    User toUser(UserDetail userDetail);

}
