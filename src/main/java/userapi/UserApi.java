package userapi;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.http.v3bay.V3BayUserApi;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;

import rx.Observable;

/**
 * The account requests that AccountService hands to other parts, over V3BayUserApi.
 */
public class UserApi {

    private static UserApi instance;
    private final V3BayUserApi api;

    private UserApi(V3BayUserApi api) {
        this.api = api;
    }

    public static synchronized UserApi getInstance(Context context) {
        if (instance == null) {
            instance = new UserApi(SBClient.getInstanceV3(context).getClient().create(V3BayUserApi.class));
        }
        return instance;
    }

    public Observable<UserV3List> fetchUserList(String userIds) {
        return api.fetchUsers(userIds);
    }

    public Observable<UserDetail> fetchUserDetail() {
        return api.fetchUserDetail();
    }

    /** Sends an SMS code of the given type to the phone (a one-time API token first). */
    public Observable<JsonElement> fetchData(Context context, final String phone, final int smsType) {
        return api.fetchToken().flatMap(token -> api.sendSms(new RequestSendSms(phone, smsType), token.token1));
    }

    /** Sends the ordinary SMS code to the phone. */
    public Observable<JsonElement> fetchJson(Context context, String phone) {
        return fetchData(context, phone, RequestSendSms.SMS_TYPE_NORMAL);
    }

    /** Signs the current user out on the server. */
    public Observable<JsonElement> fetchDefaultJson() {
        return api.logout();
    }
}
