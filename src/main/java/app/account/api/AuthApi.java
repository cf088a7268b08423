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
     * Each callback method receives one outcome; a RespException carries the server's reply for
     * the status the method is named after.
     */
    @MainThread
    interface UserDetailCallback {

        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onUserDetail(UserDetail userDetail);

        void onFailure(Throwable throwable);

    }

    /**
     * Callback for requestUser; the only one here with a separate server-error branch.
     */
    @MainThread
    interface UserCallback {
        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onUser(UserV3 userV3);

        void onServerError(RespException exception);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of bind; onConflict is distinct from onForbidden and onNotFound.
     */
    @MainThread
    interface BindCallback {
        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onUser(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    @MainThread
    interface UnbindCallback {

        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onUser(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of sendSms; success is reported as onUser.
     */
    @MainThread
    interface SmsCallback {

        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onUser(UserV3 userV3);

        void onFailure(Throwable throwable);

    }

    /**
     * Outcomes of requestToken; both onToken and onSuccess are declared, so an implementer may
     * signal success with either.
     */
    @MainThread
    interface TokenCallback {

        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onToken(Token token);

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    @MainThread
    interface ProfileCallback {
        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onUser(UserV3 userV3);

        void onFailure(Throwable throwable);
    }

    /**
     * Outcomes of login; success carries no payload and onTooManyRequests is its own branch.
     */
    @MainThread
    interface LoginCallback {
        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onTooManyRequests(RespException exception);

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    @MainThread
    interface RegisterCallback {
        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onConflict(RespException exception);

        void onTooManyRequests(RespException exception);

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    /**
     * Outcomes of resetPassword; only not-found and forbidden are reported as separate statuses.
     */
    @MainThread
    interface ResetPasswordCallback {

        void onNotFound(RespException exception);

        void onForbidden(RespException exception);

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    /**
     * Outcomes of requestMultiFactorAuth: either a MultiFactorAuthRequired payload or a failure.
     */
    @MainThread
    interface MultiFactorCallback {

        void onMultiFactorAuthRequired(MultiFactorAuthRequired multiFactorAuthRequired);

        void onFailure(Throwable throwable);
    }

    public void requestUser(String account, String password, String code, @NonNull UserCallback userCallback);

    public void logout();

    public void requestMultiFactorAuth(String account, @NonNull MultiFactorCallback multiFactorCallback);

    /**
     * The cookies list is passed along with the credentials.
     */
    public void login(String account, String password, List<SBCookie> cookies, @NonNull LoginCallback loginCallback);

    public void register(String mobile, String smsCode, @NonNull RegisterCallback registerCallback);

    public void fetchUserDetail(@NonNull UserDetailCallback userDetailCallback);

    public void resetPassword(String account, @NonNull ResetPasswordCallback resetPasswordCallback);

    public void bind(String account, String code, @NonNull BindCallback bindCallback);

    public void sendSms(String mobile, String type, @NonNull SmsCallback smsCallback);

    /**
     * The parameter names grant_code and grant_type are kept as they appear in the request.
     */
    public void requestToken(String grant_code, String grant_type, @NonNull TokenCallback tokenCallback);

    public void loadUserDetail(@NonNull UserDetailLoader userDetailLoader);

    public void updateProfile(String name, String value, @NonNull ProfileCallback profileCallback);

    public void unbind(String account, String code, @NonNull UnbindCallback unbindCallback);

    /**
     * Same outcomes as UserDetailCallback, used by loadUserDetail instead of fetchUserDetail.
     */
    @MainThread
    public interface UserDetailLoader {

        void onInvalidRequest(RespException exception);

        void onUnauthorized(RespException exception);

        void onUserDetail(UserDetail userDetail);

        void onFailure(Throwable throwable);

    }

}
