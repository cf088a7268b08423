package app.account.api;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.http.auth.model.Token;
import com.solvilix.biz.account.user.http.v3bay.model.MultiFactorAuthRequired;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import java.util.List;

/**
 * Contract for the account requests; each async call reports through exactly the callback passed
 * in, which must not be null.
 */
public interface AuthApi {

    /**
     * Outcomes of fetchUserDetail; onApiError is a 4xx answer, onHttpError any other status.
     */
    @MainThread
    interface UserDetailCallback {
        void onApiError(RespException exception);

        void onHttpError(RespException exception);

        void onSuccess(UserDetail userDetail);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of loginWithPassword: 400, another 4xx, 401, 403, 409 (two-step code) each have their own branch.
     */
    @MainThread
    interface UserCallback {
        void onRespError(RespException exception);

        void onBizError(RespException exception);

        void onAuthError(RespException exception);

        void onVerifyError(RespException exception);

        void onTwoFactorError(RespException exception);

        void onSuccess(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of bindPhone and the one-key account calls: 400, another 4xx, 403, 404/410, 5xx.
     */
    @MainThread
    interface BindCallback {
        void onClientError(RespException exception);

        void onRequestError(RespException exception);

        void onUserBlocked(RespException exception);

        void onAccountRemoved(RespException exception);

        void onServerError(RespException exception);

        void onSuccess(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of loginWithPhoneCode: 400 (wrong code), another 4xx, 401, 403, 404 each have their own branch.
     */
    @MainThread
    interface UnbindCallback {
        void onRespError(RespException exception);

        void onBizError(RespException exception);

        void onAuthError(RespException exception);

        void onVerifyError(RespException exception);

        void onInvalidCode(RespException exception);

        void onSuccess(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of createAccountByToken, with the statuses of BindCallback.
     */
    @MainThread
    interface SmsCallback {
        void onClientError(RespException exception);

        void onRequestError(RespException exception);

        void onUserBlocked(RespException exception);

        void onAccountRemoved(RespException exception);

        void onServerError(RespException exception);

        void onSuccess(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of queryThirdPartyAccount: onSuccess when the third-party account already has a user (now signed in), onTokenReceived with the token to bind or create one otherwise.
     */
    @MainThread
    interface TokenCallback {
        void onHttpError(RespException exception);

        void onBlocked(RespException exception);

        void onAccountRemoved(RespException exception);

        void onServerError(RespException exception);

        void onTokenReceived(Token token);

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of createAccountWithJVerify (the plain names) and createAccountForJ (the onJ names and onProfileReceived); each call reports through its own set.
     */
    @MainThread
    interface ProfileCallback {
        default void onClientError(RespException exception) {
        }

        default void onHttpError(RespException exception) {
        }

        default void onBlocked(RespException exception) {
        }

        default void onAccountRemoved(RespException exception) {
        }

        default void onServerError(RespException exception) {
        }

        default void onSuccess(UserV3 user) {
        }

        default void onJHttpError(RespException exception) {
        }

        default void onJOtherHttpError(RespException exception) {
        }

        default void onJBlocked(RespException exception) {
        }

        default void onJAccountRemoved(RespException exception) {
        }

        default void onJServerError(RespException exception) {
        }

        default void onProfileReceived(UserV3 user) {
        }

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of bindAccount: 400, 401, another 4xx, 403, 404/410, 5xx.
     */
    @MainThread
    interface LoginCallback {
        void onClientError(RespException exception);

        void onUnauthorized(RespException exception);

        void onHttpError(RespException exception);

        void onBlocked(RespException exception);

        void onAccountRemoved(RespException exception);

        void onServerError(RespException exception);

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of createAccount: 400, another 4xx, 403, 404/410, 5xx, and any other status.
     */
    @MainThread
    interface RegisterCallback {
        void onClientError(RespException exception);

        void onHttpError(RespException exception);

        void onBlocked(RespException exception);

        void onAccountRemoved(RespException exception);

        void onServerError(RespException exception);

        void onUnknownHttpError(RespException exception);

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of requestSmsCode (onRespError 400, onBizError another 4xx) and sendSmsCode (onClientError 400, onRequestError another 4xx).
     */
    @MainThread
    interface ResetPasswordCallback {
        default void onRespError(RespException exception) {
        }

        default void onBizError(RespException exception) {
        }

        default void onClientError(RespException exception) {
        }

        default void onRequestError(RespException exception) {
        }

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Outcome of checkAccount: whether the account asks for a two-step code.
     */
    @MainThread
    interface MultiFactorCallback {
        void onResult(MultiFactorAuthRequired multiFactorAuthRequired);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of getUserDetail (onRespError 400, onBizError another 4xx) and of fetchUserDetail with a loader (onUserBlocked 403, onAccountRemoved 404/410).
     */
    @MainThread
    interface UserDetailLoader {
        default void onRespError(RespException exception) {
        }

        default void onBizError(RespException exception) {
        }

        default void onUserBlocked(RespException exception) {
        }

        default void onAccountRemoved(RespException exception) {
        }

        void onSuccess(UserDetail userDetail);

        void onFailure(Throwable throwable);
    }

    /**
     * Signs in with account and password; twoFactorCode may be empty when checkAccount asked for none.
     */
    void loginWithPassword(String account, String password, String twoFactorCode, @NonNull UserCallback userCallback);

    void checkAccount(String account, @NonNull MultiFactorCallback multiFactorCallback);

    /** Sends the sign-in SMS code. */
    void requestSmsCode(String phone, @NonNull ResetPasswordCallback callback);

    /** Sends the SMS code for binding a phone. */
    void sendSmsCode(String phone, @NonNull ResetPasswordCallback callback);

    void loginWithPhoneCode(String phone, String code, @NonNull UnbindCallback callback);

    void bindPhone(String phone, String code, @NonNull BindCallback callback);

    void getUserDetail(@NonNull UserDetailLoader loader);

    void fetchUserDetail(@NonNull UserDetailLoader loader);

    void fetchUserDetail(@NonNull UserDetailCallback callback);

    void queryThirdPartyAccount(String appName, String code, @NonNull TokenCallback callback);

    /**
     * The cookies are those of the existing account's sign-in, sent along with the token.
     */
    void bindAccount(String appName, String token, List<SBCookie> cookies, @NonNull LoginCallback callback);

    void createAccount(String appName, String token, @NonNull RegisterCallback callback);

    void createAccountByToken(String appName, String token, @NonNull SmsCallback callback);

    void createAccountWithJVerify(String appName, String token, @NonNull ProfileCallback callback);

    void createAccountForJ(String appName, String token, @NonNull ProfileCallback callback);

    /** Drops the local session (cookies and stored user). */
    void clearSession();

    /** Cancels the requests still running. */
    void cancel();

    /** Same as cancel, before a new attempt. */
    void reset();
}
