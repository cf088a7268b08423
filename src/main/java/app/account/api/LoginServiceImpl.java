/*
 * Each AuthApi method builds an Rx request, usually behind withApiToken, and passes it to run with
 * a success action, a StatusHandler and a failure action. run subscribes on the IO scheduler and
 * delivers on the main thread. It turns an HttpException into a RespException and gives its code
 * to the StatusHandler, which picks the callback method. Any other error goes to the failure
 * action, which for every method is the callback's own onFailure. Every request is held in one
 * CompositeSubscription, which cancel and reset drop. Each user-detail call saves the user to
 * UserStore before reporting success.
 */
package app.account.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.http.auth.model.Token;
import com.solvilix.biz.account.user.http.v3bay.V3BayUserApi;
import com.solvilix.biz.account.user.http.v3bay.model.MultiFactorAuthRequired;
import com.solvilix.biz.account.user.http.v3bay.model.RequestLoginAccount;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import java.util.List;

import app.env.UserStore;
import auth.ThirdAuthService;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import userapi.UserConverter;
import rx.subscriptions.CompositeSubscription;

/**
 * AuthApi over the v3 account endpoints (V3BayUserApi) and the third-party ones (ThirdAuthService).
 * Requests that V3BayUserApi marks with X-API-TOKEN first fetch a one-time token. Callbacks run on
 * the main thread; the session itself is the cookies that the shared client keeps.
 */
public class LoginServiceImpl implements AuthApi {

    /**
     * Holds the application context rather than the passed one, so keeping this object keeps no
     * activity alive.
     */
    private final Context context;
    private final V3BayUserApi api;
    /**
     * Not final, because cancel replaces it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginServiceImpl(Context context) {
        this.context = context.getApplicationContext();
        this.api = SBClient.getInstanceV3(context).getClient().create(V3BayUserApi.class);
    }

    /** Handles a failure whose HTTP status has been read; any other throwable goes to onFailure. */
    private interface StatusHandler {
        void onStatus(int code, RespException exception);
    }

    /**
     * Every request goes through here, so each is added to subscriptions and can be dropped by
     * cancel. For example, a 401 arrives as an HttpException and becomes a RespException whose
     * getHttpCode is 401, so onStatus gets (401, exception). A network error is not an
     * HttpException and goes to onFailure.
     */
    private <T> void run(Observable<T> observable, Action1<T> onSuccess, final StatusHandler onStatus,
                         final Action1<Throwable> onFailure) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            RespException exception = ExceptionUtils.createRespException((HttpException) throwable);
                            onStatus.onStatus(exception.getHttpCode(), exception);
                        } else {
                            onFailure.call(throwable);
                        }
                    }
                }));
    }

    /**
     * Each subscription first fetches a fresh one-time token, then flatMaps its token1 into the
     * request. The request starts only after the token arrives, and a failed token fetch fails the
     * whole chain through the same error path in run.
     */
    private <T> Observable<T> withApiToken(final Func1<String, Observable<T>> request) {
        return api.fetchToken().flatMap(new Func1<com.solvilix.biz.account.user.sdk.v3bay.Token, Observable<T>>() {
            @Override
            public Observable<T> call(com.solvilix.biz.account.user.sdk.v3bay.Token token) {
                return request.call(token.token1);
            }
        });
    }

    /**
     * Both 404 and 410 count as a removed account for the bind and create calls that use this
     * check.
     */
    private static boolean removed(int code) {
        return code == 404 || code == 410;
    }

    @Override
    public void loginWithPassword(final String account, final String password, final String twoFactorCode,
                                  @NonNull final UserCallback callback) {
        run(withApiToken(new Func1<String, Observable<UserV3>>() {
            @Override
            public Observable<UserV3> call(String apiToken) {
                // twoFactorCode travels in the login body together with the account and password.
                return api.login(new RequestLoginAccount(account, password, twoFactorCode), apiToken);
            }
        }), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onSuccess(user);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // Each of 400, 401, 403 and 409 has its own callback. Any other status, e.g. 404
                // or 500, goes to onBizError.
                if (code == 400) {
                    callback.onRespError(e);
                } else if (code == 401) {
                    callback.onAuthError(e);
                } else if (code == 403) {
                    callback.onVerifyError(e);
                } else if (code == 409) {
                    callback.onTwoFactorError(e);
                } else {
                    callback.onBizError(e);
                }
            }
        }, callback::onFailure);
    }


    @Override
    public void checkAccount(String account, @NonNull final MultiFactorCallback callback) {
        // No API token is fetched here, and every HTTP status ends in onFailure, the same as any
        // other error.
        run(api.fetch2faRequired(account), new Action1<MultiFactorAuthRequired>() {
            @Override
            public void call(MultiFactorAuthRequired required) {
                callback.onResult(required);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                callback.onFailure(e);
            }
        }, callback::onFailure);
    }

    private void sendSms(final String phone, final int smsType, final boolean login,
                         @NonNull final ResetPasswordCallback callback) {
        // Goes through withApiToken, and success ignores the response body.
        run(withApiToken(apiToken -> api.sendSms(new RequestSendSms(phone, smsType), apiToken)),
                json -> callback.onSuccess(), new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // The login flag picks the callback pair. For login codes, 400 goes to onRespError
                // and any other status to onBizError. Otherwise, 400 goes to onClientError and any
                // other status to onRequestError.
                if (login) {
                    if (code == 400) {
                        callback.onRespError(e);
                    } else {
                        callback.onBizError(e);
                    }
                } else if (code == 400) {
                    callback.onClientError(e);
                } else {
                    callback.onRequestError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void requestSmsCode(String phone, @NonNull ResetPasswordCallback callback) {
        sendSms(phone, RequestSendSms.SMS_TYPE_LOGIN, true, callback);
    }

    @Override
    public void sendSmsCode(String phone, @NonNull ResetPasswordCallback callback) {
        sendSms(phone, RequestSendSms.SMS_TYPE_NORMAL, false, callback);
    }

    /**
     * Shared by loginWithPhoneCode and bindPhone. Both send this same token-guarded SMS login
     * request and differ only in how they map statuses.
     */
    private Observable<UserV3> phoneRequest(final String phone, final String code) {
        return withApiToken(new Func1<String, Observable<UserV3>>() {
            @Override
            public Observable<UserV3> call(String apiToken) {
                return api.loginWithSms(new RequestLoginWithSms(phone, code), apiToken);
            }
        });
    }

    @Override
    public void loginWithPhoneCode(String phone, String code, @NonNull final UnbindCallback callback) {
        run(phoneRequest(phone, code), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onSuccess(user);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onInvalidCode(e);
                } else if (code == 401) {
                    callback.onAuthError(e);
                } else if (code == 403) {
                    callback.onVerifyError(e);
                } else if (code == 404) {
                    callback.onRespError(e);
                } else {
                    callback.onBizError(e);
                }
            }
        }, callback::onFailure);
    }

    /** The phone goes to the signed-in user: the same request, sent with the session cookie. */
    @Override
    public void bindPhone(String phone, String code, @NonNull final BindCallback callback) {
        run(phoneRequest(phone, code), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onSuccess(user);
            }
        }, bindStatus(callback), callback::onFailure);
    }

    /**
     * The order matters. 400 and 403 are checked first, then 404 or 410 as removed, then 500 and
     * up. For example, 404 goes to onAccountRemoved, 503 to onServerError, and 401 or 302 to
     * onRequestError.
     */
    private static StatusHandler bindStatus(final BindCallback callback) {
        return new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onClientError(e);
                } else if (code == 403) {
                    callback.onUserBlocked(e);
                } else if (removed(code)) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else {
                    callback.onRequestError(e);
                }
            }
        };
    }

    @Override
    public void getUserDetail(@NonNull final UserDetailLoader loader) {
        run(api.fetchUserDetail(), new Action1<UserDetail>() {
            @Override
            public void call(UserDetail detail) {
                // The user is stored before the loader hears of success, so UserStore already
                // holds it when onSuccess runs.
                UserStore.saveUser(context, UserConverter.toUser(detail));
                loader.onSuccess(detail);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    loader.onRespError(e);
                } else {
                    loader.onBizError(e);
                }
            }
        }, loader::onFailure);
    }

    @Override
    public void fetchUserDetail(@NonNull final UserDetailLoader loader) {
        // Same request and storing as getUserDetail; only the status mapping differs.
        run(api.fetchUserDetail(), new Action1<UserDetail>() {
            @Override
            public void call(UserDetail detail) {
                UserStore.saveUser(context, UserConverter.toUser(detail));
                loader.onSuccess(detail);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // 403 means blocked and 404 or 410 means removed. Any other status goes to
                // onFailure, the same as a non-HTTP error.
                if (code == 403) {
                    loader.onUserBlocked(e);
                } else if (removed(code)) {
                    loader.onAccountRemoved(e);
                } else {
                    loader.onFailure(e);
                }
            }
        }, loader::onFailure);
    }

    @Override
    public void fetchUserDetail(@NonNull final UserDetailCallback callback) {
        run(api.fetchUserDetail(), new Action1<UserDetail>() {
            @Override
            public void call(UserDetail detail) {
                UserStore.saveUser(context, UserConverter.toUser(detail));
                callback.onSuccess(detail);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // Any 4xx goes to onApiError; every other status, e.g. 500 or 302, goes to
                // onHttpError.
                if (code >= 400 && code < 500) {
                    callback.onApiError(e);
                } else {
                    callback.onHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void queryThirdPartyAccount(String appName, String code, @NonNull final TokenCallback callback) {
        // No API token; the request comes from ThirdAuthService rather than V3BayUserApi.
        run(ThirdAuthService.getInstance(context).checkBayAccount(appName, code), new Action1<Token>() {
            @Override
            public void call(Token token) {
                // A null token: the account already has a user, and its sign-in set the session.
                if (token == null) {
                    callback.onSuccess();
                } else {
                    callback.onTokenReceived(token);
                }
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // Only 410 counts as removed here, not the removed check, so a 404 goes to
                // onHttpError.
                if (code == 403) {
                    callback.onBlocked(e);
                } else if (code == 410) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else {
                    callback.onHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void bindAccount(String appName, String token, List<SBCookie> cookies, @NonNull final LoginCallback callback) {
        // The cookies go to ThirdAuthService along with the token, and success ignores the
        // response body.
        run(ThirdAuthService.getInstance(context).bindAccount(appName, token, cookies), json -> callback.onSuccess(), new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onClientError(e);
                } else if (code == 401) {
                    callback.onUnauthorized(e);
                } else if (code == 403) {
                    callback.onBlocked(e);
                } else if (removed(code)) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else {
                    callback.onHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void createAccount(String appName, String token, @NonNull final RegisterCallback callback) {
        run(ThirdAuthService.getInstance(context).createAccount(appName, token), json -> callback.onSuccess(), new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onClientError(e);
                } else if (code == 403) {
                    callback.onBlocked(e);
                } else if (removed(code)) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else if (code > 400 && code < 500) {
                    callback.onHttpError(e);
                } else {
                    callback.onUnknownHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void createAccountByToken(String appName, String token, @NonNull final SmsCallback callback) {
        // createAccountByToken, createAccountWithJVerify and createAccountForJ all send the same
        // createJVerifyAccount request and differ only in their callbacks.
        run(ThirdAuthService.getInstance(context).createJVerifyAccount(appName, token), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onSuccess(user);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onClientError(e);
                } else if (code == 403) {
                    callback.onUserBlocked(e);
                } else if (removed(code)) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else {
                    callback.onRequestError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void createAccountWithJVerify(String appName, String token, @NonNull final ProfileCallback callback) {
        run(ThirdAuthService.getInstance(context).createJVerifyAccount(appName, token), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onSuccess(user);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                if (code == 400) {
                    callback.onClientError(e);
                } else if (code == 403) {
                    callback.onBlocked(e);
                } else if (removed(code)) {
                    callback.onAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onServerError(e);
                } else {
                    callback.onHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void createAccountForJ(String appName, String token, @NonNull final ProfileCallback callback) {
        run(ThirdAuthService.getInstance(context).createJVerifyAccount(appName, token), new Action1<UserV3>() {
            @Override
            public void call(UserV3 user) {
                callback.onProfileReceived(user);
            }
        }, new StatusHandler() {
            @Override
            public void onStatus(int code, RespException e) {
                // 400 has no separate case here: it goes to onJHttpError with the other 4xx codes
                // besides 403, 404 and 410. Codes below 400 go to onJOtherHttpError.
                if (code == 403) {
                    callback.onJBlocked(e);
                } else if (removed(code)) {
                    callback.onJAccountRemoved(e);
                } else if (code >= 500) {
                    callback.onJServerError(e);
                } else if (code >= 400) {
                    callback.onJHttpError(e);
                } else {
                    callback.onJOtherHttpError(e);
                }
            }
        }, callback::onFailure);
    }

    @Override
    public void clearSession() {
        // Removes every stored cookie, then the stored user. Requests already running are not
        // cancelled.
        PersistentCookieStore.getIntance(context).removeAll();
        UserStore.clearUser(context);
    }

    @Override
    public void cancel() {
        // Unsubscribing drops the callbacks of every pending request. The new
        // CompositeSubscription lets later requests run, because one already unsubscribed would
        // unsubscribe anything added to it at once.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void reset() {
        // Only cancels; the cookies and the stored user stay.
        cancel();
    }
}
