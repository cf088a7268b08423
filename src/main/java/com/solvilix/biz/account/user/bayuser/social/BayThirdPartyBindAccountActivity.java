/*
 * Links an external sign-in, identified by an app name and a third-party token from the launching
 * intent, to an account on this service, then reports RESULT_OK or RESULT_CANCELED to its caller.
 * On start it queries the third-party account; if one already exists the screen closes with
 * RESULT_OK, otherwise the returned Token is kept and the user chooses between two paths. The
 * new-user button registers an account from that token. The old-user button signs in to an
 * existing account, either through the push-settings one-tap flow followed by
 * createAccountWithJVerify or through the login screen, and both routes end in bindAccount with
 * that session's cookies. The Token survives recreation as JSON in the saved state, and one
 * progress indicator is shared by every request, its retry action re-pointed to whichever step
 * last ran.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.account.ErrorMessageHelper;
import app.account.api.AuthApi;
import app.account.api.LoginServiceImpl;
import app.account.api.ThirdPartyLogin;
import app.account.api.ThirdPartyLoginImpl;
import app.analytics.TraceReporter;
import app.onekey.PushSettings;
import app.onekey.PushSettingsHolder;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.http.auth.model.Token;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import logging.FileLogger;

import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;

import widget.DebouncedClickListener;

import java.util.List;

public class BayThirdPartyBindAccountActivity extends BaseSocialActivity {

    /**
     * Request code for the login screen; onActivityResult matches on it to send the result to
     * handleLoginResult.
     */
    private static final int REQUEST_OLD_USER_TO_LOGIN = 521;
    /**
     * Performs every network call on this screen; cancel() is called on it before a new request
     * starts and in onDestroy.
     */
    private AuthApi thirdPartyService;
    private ThirdPartyLogin userService;
    /**
     * Token returned by the initial query, needed by both createNewAccount and bindAccount; null
     * until the query succeeds or saved state restores it.
     */
    private Token token;
    /**
     * Progress indicator shown around each request; its failure listener decides what a retry does
     * and is reassigned as the flow moves on.
     */
    private ImageConfigBuilder progressDialog;
    private String appName;

    /**
     * Keeps the queried token and hides the indicator, leaving the screen open so the user can
     * pick the new-user or old-user button.
     */
    private void onTokenReceived(Token token) {
        logDebug("bind account");
        this.token = token;
        this.progressDialog.dismiss();
    }

    /**
     * Links the stored third-party token to the signed-in session carried by these cookies.
     * Cookies come either from the login screen's result or from the persistent cookie store after
     * a one-tap sign-in.
     */
    private void bindAccount(List<SBCookie> cookies) {
        // Binding needs both the third-party token and a session, so a missing token or a null or
        // empty cookie list only logs a warning and returns, with no request and no result set.
        if (this.token == null || cookies == null || cookies.isEmpty()) {
            FileLogger.logWarning("3rdBind", "bind account failed. token is null");
            return;
        }
        logDebug("bind account");
        this.progressDialog.show();
        this.thirdPartyService.bindAccount(appName, this.token.token, cookies, new AuthApi.LoginCallback() {
            @Override
            public void onBlocked(RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_BLOCKED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(respException), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onAccountRemoved(RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_ACCOUNT_REMOVED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(respException), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onHttpError(RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                logError("catch http failure, http code: " + respException.getHttpCode() + " msg: " + respException.getMessage());
                FileLogger.logHttpError("3rdBind old bind", respException);
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(respException), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onServerError(RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                logError("catch http failure, http code: " + respException.getHttpCode() + " msg: " + respException.getMessage());
                FileLogger.logHttpError("3rdBind old bind", respException);
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(respException), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onClientError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                logError("catch http failure, http code: " + e.getHttpCode() + " msg: " + e.getMessage());
                FileLogger.logHttpError("3rdBind old bind", e);
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onUnauthorized(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                String msg;
                if (e != null) {
                    msg = ErrorMessageHelper.getErrorMessage(e);
                } else {
                    msg = "未知401错误";
                }
                logError("401 error, msg: " + msg);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                FileLogger.logError("O_O", throwable.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_ACCOUNT_FOR_THIRD_OTHER_ERROR");
                logException("bind failed", throwable);
                BayThirdPartyBindAccountActivity.this.progressDialog.dismiss();
                showToast(ErrorMessageHelper.getErrorMessage(throwable));
            }

            @Override
            public void onSuccess() {
                logDebug("bind success");
                BayThirdPartyBindAccountActivity.this.progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Builds the launching intent; onCreate finishes at once unless both "app_name" and "token"
     * are non-empty, so callers must supply both.
     */
    public static Intent newIntent(Context context, String appName, String token) {
        Intent intent = new Intent(context, BayThirdPartyBindAccountActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("app_name", appName);
        return intent;
    }

    private static void logError(String msg) {
        FileLogger.logError("3rdBind", msg);
    }

    private static void logException(String msg, Throwable tr) {
        FileLogger.logException("3rdBind", msg, tr);
    }

    /**
     * Opens the login screen for an existing account; its result comes back through
     * onActivityResult and handleLoginResult.
     */
    private void startLoginActivity() {
        startActivityForResult(BayLoginActivity.createInternalLoginIntent(this, 1), REQUEST_OLD_USER_TO_LOGIN);
    }

    /**
     * Only RESULT_OK leads to binding; a cancelled or failed login leaves this screen open with
     * nothing changed, so the user can choose again.
     */
    private void handleLoginResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            bindAccount(BayLoginActivity.getCookiesFromResult(data));
        }
    }

    /**
     * Registers a new account straight from the third-party token instead of binding an existing
     * one. With no token yet (the query still running or failed) it logs and does nothing.
     */
    private void createNewAccount() {
        logDebug("select new user");
        if (token == null) {
            FileLogger.logWarning("3rdBind", "create if account failed. token is null");
            return;
        }
        // Cancels any request still pending on the service so a late callback from it cannot
        // finish the screen while the account is being created.
        thirdPartyService.cancel();
        logDebug("create bay account");
        progressDialog.show();
        thirdPartyService.createAccount(appName, token.token, new AuthApi.RegisterCallback() {
            @Override
            public void onBlocked(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_BLOCKED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onAccountRemoved(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_ACCOUNT_REMOVED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onHttpError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onServerError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onClientError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onUnknownHttpError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                FileLogger.logError("O_O", throwable.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_THIRD_OTHER_ERROR");
                logException("create account failed", throwable);
                BayThirdPartyBindAccountActivity.this.progressDialog.dismiss();
                showToast(ErrorMessageHelper.getErrorMessage(throwable));
            }

            @Override
            public void onSuccess() {
                logDebug("bind success");
                BayThirdPartyBindAccountActivity.this.progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Starts the existing-account path. When the push settings report the one-tap service enabled
     * it is tried first; otherwise, or when it reports a supported failure type, the regular login
     * screen is opened instead.
     */
    private void selectOldUser() {
        final BayThirdPartyBindAccountActivity activity = this;
        final boolean jServiceEnabled = PushSettingsHolder.getInstance().getSettings().isEnabled();
        logDebug("select old user, jservice enable: " + jServiceEnabled);
        if (jServiceEnabled) {
            // The callback has four outcomes: onComplete opens the login screen, onSuccess hands
            // over a verify token, onFailure picks a fallback, and onStart does nothing.
            PushSettingsHolder.getInstance().getSettings().bindAlias(this, "其他方式登录 >", new PushSettings.ActionCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    Intent intent = BayLoginActivity.createInternalLoginIntent(activity, 1);
                    BayThirdPartyBindAccountActivity.this.startActivityForResult(intent, REQUEST_OLD_USER_TO_LOGIN);
                }

                @Override
                public void onSuccess(final String verifyToken) {
                    // Re-points the indicator's retry so a failed one-tap request repeats
                    // handleJVerifyToken with the same verify token instead of re-running the
                    // initial query.
                    BayThirdPartyBindAccountActivity.this.progressDialog.setFailureListener(new IndicatorFailureListener() {
                        @Override
                        public void onHandleFailure() {
                            BayThirdPartyBindAccountActivity.this.handleJVerifyToken(verifyToken);
                        }
                    });
                    handleJVerifyToken(verifyToken);
                }

                @Override
                public void onFailure(int failureType, String errorMessage) {
                    if (PushSettingsHolder.getInstance().getSettings().isSupported(failureType)) {
                        TraceReporter.logTrace("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_SERVICE_UNAVAILABLE");
                        logDebug("on service unavailable");
                        startLoginActivity();
                    } else {
                        TraceReporter.logTrace("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_FAIL");
                        if (PushSettingsHolder.getInstance().getSettings().isAvailable(failureType)) {
                            return;
                        }
                        BayThirdPartyBindAccountActivity.this.showToast("一键登录失败");
                    }
                }
            });
        } else {
            // With the one-tap service disabled the login screen is the only way to reach an
            // existing account.
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_NOT_ENABLE");
            startLoginActivity();
        }
    }

    /**
     * Uses a one-tap verify token to sign in, then binds the resulting session. The app name comes
     * from the push settings rather than the intent, and earlier requests are cancelled before the
     * indicator is shown.
     */
    private void handleJVerifyToken(String token) {
        logDebug("handle j verify success");
        this.thirdPartyService.cancel();
        this.progressDialog.show();
        String name = PushSettingsHolder.getInstance().getSettings().getAppName();
        logDebug("app name: " + name);
        final BayThirdPartyBindAccountActivity activity = this;
        this.thirdPartyService.createAccountWithJVerify(name, token, new AuthApi.ProfileCallback() {
            @Override
            public void onBlocked(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_BLOCKED");
                FileLogger.logHttpError("3rdBind quick login", e);
                Toast.makeText(BayThirdPartyBindAccountActivity.this.getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onAccountRemoved(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_ACCOUNT_REMOVED");
                FileLogger.logHttpError("3rdBind quick login", e);
                Toast.makeText(BayThirdPartyBindAccountActivity.this.getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onHttpError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                FileLogger.logHttpError("3rdBind quick login", e);
                Toast.makeText(BayThirdPartyBindAccountActivity.this.getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onServerError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                FileLogger.logHttpError("3rdBind quick login", e);
                Toast.makeText(BayThirdPartyBindAccountActivity.this.getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onClientError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                FileLogger.logHttpError("3rdBind quick login", e);
                Toast.makeText(BayThirdPartyBindAccountActivity.this.getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onProfileReceived(UserV3 user) {
                // Captured once as a final list so the retry below binds the same cookies as the
                // first attempt, even if the store changes later.
                final List<SBCookie> cookies = PersistentCookieStore.getIntance(activity).getCookies();
                BayThirdPartyBindAccountActivity.this.thirdPartyService.cancel();
                // Retry for this step repeats only the bind, not the whole one-tap sign-in.
                BayThirdPartyBindAccountActivity.this.progressDialog.setFailureListener(new IndicatorFailureListener() {
                    @Override
                    public void onHandleFailure() {
                        BayThirdPartyBindAccountActivity.this.bindAccount(cookies);
                    }
                });
                BayThirdPartyBindAccountActivity.this.bindAccount(cookies);
            }

            @Override
            public void onFailure(Throwable throwable) {
                FileLogger.logError("O_O", throwable.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_ERROR");
                BayThirdPartyBindAccountActivity.this.progressDialog.showError();
                BayThirdPartyBindAccountActivity.this.showToast(ErrorMessageHelper.getErrorMessage(throwable));
            }
        });
    }

    @Override
    protected void logDebug(String msg) {
        FileLogger.logDebug("3rdBind", msg);
    }

    /**
     * Asks whether the third-party token already maps to an account. A token already held, such as
     * one restored in onCreate after recreation, skips the request, so rotating the screen does
     * not repeat the query.
     */
    private void queryAccount(String appName, final String token) {
        if (this.token != null) {
            logDebug("has previous saved token");
            return;
        }
        logDebug("init");
        this.progressDialog.show();
        this.thirdPartyService.queryThirdPartyAccount(appName, token, new AuthApi.TokenCallback() {
            @Override
            public void onBlocked(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QUERY_ACCOUNT_FOR_THIRD_BLOCKED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onAccountRemoved(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QUERY_ACCOUNT_FOR_THIRD_ACCOUNT_REMOVED");
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onHttpError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QUERY_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                int code = e.getHttpCode();
                String msg = ErrorMessageHelper.getErrorMessage(e);
                logError("catch post auth callback failure, http code: " + code + " msg: " + msg);
                setResult(RESULT_CANCELED);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onServerError(RespException e) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QUERY_ACCOUNT_FOR_THIRD_OTHER_HTTP_ERROR");
                int code = e.getHttpCode();
                String msg = ErrorMessageHelper.getErrorMessage(e);
                logError("catch post auth callback failure, http code: " + code + " msg: " + msg);
                setResult(RESULT_CANCELED);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onTokenReceived(Token token) {
                BayThirdPartyBindAccountActivity.this.onTokenReceived(token);
            }

            @Override
            public void onFailure(Throwable throwable) {
                FileLogger.logError("O_O", throwable.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QUERY_ACCOUNT_FOR_THIRD_OTHER_ERROR");
                logException("init failed", throwable);
                setResult(RESULT_CANCELED);
                Toast.makeText(getApplicationContext(), ErrorMessageHelper.getErrorMessage(throwable), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess() {
                logDebug("has account");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar_base);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logDebug("on activity result: " + requestCode + " result code: " + resultCode);
        switch (requestCode) {
            case REQUEST_OLD_USER_TO_LOGIN:
                handleLoginResult(resultCode, data);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.userService = new ThirdPartyLoginImpl(this);
        this.thirdPartyService = new LoginServiceImpl(this);
        setContentView(LayoutIds.biz_account_user_activity_bay_third_party_bind);
        Intent intent = getIntent();
        // A missing intent, an empty app name or an empty token each end the screen at once
        // without setting a result.
        if (intent == null) {
            finish();
            return;
        }
        appName = intent.getStringExtra("app_name");
        if (TextUtils.isEmpty(appName)) {
            finish();
            return;
        }
        final String token = intent.getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            finish();
            return;
        }
        logDebug("bind 3rd");
        // Indicator is created only after the checks pass; onDestroy tests it for null because an
        // early finish leaves it unset.
        progressDialog = ImageConfigBuilder.create(this);
        // Retry the account query from the indicator
        progressDialog.setFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                queryAccount(appName, token);
            }
        });
        // Both button handlers are debounced so repeated taps start only one request.
        View newUser = findViewById(ViewIds.new_user);
        View oldUser = findViewById(ViewIds.old_user);
        newUser.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                createNewAccount();
            }
        });
        oldUser.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                selectOldUser();
            }
        });
        // Reading the saved token here rather than waiting for onRestoreInstanceState matters
        // because queryAccount runs later in this method; with the token already set it returns
        // without a new request.
        if (bundle != null && bundle.containsKey("token")) {
            logDebug("saved token, read");
            this.token = Model.fromJson(bundle.getString("token"), Token.class);
        }
        // Uses the intent token, not the saved Token, as the query argument; the saved Token only
        // decides whether the query is skipped.
        queryAccount(appName, token);
    }

    @Override
    protected void onDestroy() {
        this.thirdPartyService.cancel();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("token")) {
            this.token = Model.fromJson(savedInstanceState.getString("token"), Token.class);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.token != null) {
            outState.putString("token", Model.toJson(this.token));
        }
    }
}
