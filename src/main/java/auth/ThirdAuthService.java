/*
 * Builds request parameter maps for third-party account login and sends them through a
 * ThirdAuthApi created once from the shared V3 client and kept in a lazily created singleton. Each
 * public method starts a fresh map with the platform under app_name and returns the API's
 * Observable. bindAccount also takes the CSRF and auth tokens from the given cookies.
 * checkBayAccount treats a 404 response as a normal Token result instead of an error.
 */
package auth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.account.user.http.auth.ThirdAuthApi;
import com.solvilix.biz.account.user.http.auth.model.Token;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import rx.functions.Func1;

import apibase.BaseApiService;

public class ThirdAuthService extends BaseApiService {
    private ThirdAuthApi api;
    private static ThirdAuthService instance;

    private ThirdAuthService(ThirdAuthApi api) {
        this.api = api;
    }


    /**
     * Synchronized so that concurrent first calls build only one instance; the context is used
     * only on that first call, and later contexts are ignored.
     */
    public synchronized static ThirdAuthService getInstance(Context context){
        if (instance == null)
            instance = new ThirdAuthService(
                    SBClient.getInstanceV3(context).getClient().create(ThirdAuthApi.class));
        return instance;
    }

    public Observable<JsonElement> bindAccount(String platform, String token, List<SBCookie> sbCookieList) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("app_name", platform);
        mapParams.put("token", token);
        String csrfToken = "";
        String authToken = "";
        // Scans every cookie: if a name appears more than once, the last value wins, and a missing
        // cookie leaves its token as an empty string.
        for (SBCookie sbCookie : sbCookieList) {
            if (TextUtils.equals(sbCookie.name(), "csrftoken")) {
                csrfToken = sbCookie.value();
            } else if (TextUtils.equals(sbCookie.name(), "auth_token")) {
                authToken = sbCookie.value();
            }
        }
        // The CSRF token is sent both as its own argument and inside a cookie string, e.g. cookies
        // csrftoken=a and auth_token=b give "csrftoken=a;auth_token=b".
        return api.bindBayAccount(mapParams, csrfToken, "csrftoken=" + csrfToken + ";auth_token=" + authToken);
    }

    public Observable<JsonElement> createAccount(String platform, String token) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("app_name", platform);
        mapParams.put("token", token);
        return api.createBayAccount(mapParams);
    }

    /**
     * Sends the same two parameters as createAccount, but to a different endpoint whose result is
     * typed as UserV3.
     */
    public Observable<UserV3> createJVerifyAccount(String platform, String token) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("app_name", platform);
        mapParams.put("token", token);
        return api.createJVerifyAccount(mapParams);
    }

    public Observable<Token> checkBayAccount(String platform, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", platform);
        map.put("is_solvilix_app", 1);
        map.put("oauth_code", code);
        return api.hasBayAccount(map)
                .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // Non-HTTP errors and HTTP errors other than 404 are passed on unchanged,
                        // so only a 404 can become a value.
                        if (!(throwable instanceof HttpException)) {
                            return Observable.error(throwable);
                        }
                        HttpException e = (HttpException) throwable;
                        if (!(e.code() == 404)) {
                            return Observable.error(throwable);
                        }
                        // A 404 response still carries a Token in its error body
                        try {
                            // If reading or parsing the error body fails, that failure replaces
                            // the original 404 as the stream's error.
                            return Observable.just(Model.fromJson(e.response().errorBody().string(), Token.class));
                        } catch (Throwable t) {
                            return Observable.error(t);
                        }
                    }
                }).map(new Func1<Object, Token>() {
                    @Override
                    public Token call(Object o) {
                        // The resumed stream is typed loosely, so each item is cast back here; any
                        // item that is not a Token becomes null.
                        if (o instanceof Token) {
                            return (Token) o;
                        } else {
                            return null;
                        }
                    }
                });
    }

}
