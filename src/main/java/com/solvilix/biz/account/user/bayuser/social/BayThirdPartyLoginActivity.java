/*
 * Runs a third-party social sign-in: onCreate reads provider type 1, 2 or 3 from the start intent
 * and registers a result listener, and on a fresh start init() launches that provider's SSO. A
 * successful callback passes its token to an AccountService screen for account binding. An OK bind
 * result fetches the user detail, and that success opens the bind-phone screen. The authState
 * field is shared by callbacks and lifecycle methods and marks a pending SSO, so that onStop,
 * state restore and onResume can arm a five-second timeout that returns to the main login screen.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import account.AccountService;

import app.analytics.TraceReporter;

import app.account.ErrorMessageHelper;
import app.account.LoginChannelStore;

import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;

import logging.FileLogger;

import app.registry.ServiceLocator;

import app.res3.LayoutIds;

import app.account.api.AuthApi;
import app.account.api.LoginServiceImpl;
import app.account.api.ThirdPartyLogin;
import app.account.api.ThirdPartyLoginImpl;

import app.tracking.LoginTracker;

public final class BayThirdPartyLoginActivity extends BaseSocialActivity {

    /**
     * Delay in milliseconds before a pending SSO with no callback is abandoned in onResume.
     */
    private static final int SHARE_AUTH_TIMEOUT_DELAY = 5000;  // 5s
    /**
     * Set as the message's what so that onResume can check with hasMessages whether a timeout is
     * already queued.
     */
    private static final int MSG_SHARE_AUTH_TIMEOUT = 1313;

    /**
     * Request codes 521 and 525 are handled here in onActivityResult; any other code is passed on
     * to authManager.
     */
    private static final int REQUEST_CODE_AUTH = 521;
    private static final int REQUEST_BIND_PHONE = 525;

    private ThirdPartyLogin authManager;
    private AuthApi userRequester;

    /**
     * Read from the "type" extra. Only 1, 2 and 3 pass the check in onCreate; any other value
     * finishes the activity.
     */
    private int authType;  // 1 - wx, 2 - wb, 3 - qq

    private ImageConfigBuilder loadingHelper;

    private Handler mainHandler;

    /**
     * Volatile because both the provider callbacks and the delayed timeout runnable read it. It
     * moves from 1 to 2 when the activity stops or is recreated mid-auth, and any provider
     * callback sets it to 3.
     */
    private volatile int authState = 0;  // 0 - initial, 1 - auth running, 2 - auth timeout track, 3 - auth finished

    /**
     * Stores authType under the "type" key that onCreate reads; a missing extra reads back as -1
     * and finishes at once.
     */
    public static Intent getStartIntent(Context context, int authType) {
        Intent intent = new Intent(context, BayThirdPartyLoginActivity.class);
        intent.putExtra("type", authType);
        return intent;
    }

    private static void logError(String message) {
        FileLogger.error("3rdAuth", message);
    }

    /**
     * Result of the account-binding screen. Any result other than RESULT_OK closes this flow. On
     * OK, the loading view's retry listener is switched from init() to the user fetch, so a retry
     * no longer restarts the SSO.
     */
    private void onBindAccountResult(int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        // 账号绑定成功，请求用户信息
        loadingHelper.setRetryListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                fetchUserAfterLogin();
            }
        });
        fetchUserAfterLogin();
    }

    /**
     * Runs for any result code returned by the bind-phone screen.
     */
    private void onBindPhoneFinished() {
        logInfo("bind phone finished");
        LoginChannelStore.logout(this);
    }

    private static void logInfo(String message) {
        FileLogger.info("3rdAuth", message);
    }

    /**
     * The startQqBind, startWechatBind and startWeiboBind methods each obtain an intent from a
     * different AccountService factory. All three launch it under REQUEST_CODE_AUTH, so every
     * result lands in onBindAccountResult.
     */
    private void startQqBind(String accessToken) {
        AccountService service = ServiceLocator.getInstance().get(AccountService.class);
        Intent intent = service.createUserIntent(this, accessToken);
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    private void startWechatBind(String code) {
        AccountService service = ServiceLocator.getInstance().get(AccountService.class);
        Intent intent = service.createWebIntent(this, code);
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    private void startWeiboBind(String accessToken) {
        AccountService service = ServiceLocator.getInstance().get(AccountService.class);
        Intent intent = service.createSettingsIntent(this, accessToken);
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    /**
     * Shows the loading view and then requests the user detail. Each of the three failure
     * callbacks logs the same trace event, switches the view to its error state and shows a toast
     * built by ErrorMessageHelper.
     */
    private void fetchUserAfterLogin() {
        loadingHelper.showLoading();
        userRequester.fetchUserDetail(new AuthApi.UserDetailCallback() {
            @Override
            public void onHttpError(RespException error) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_THIRD_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }

            @Override
            public void onApiError(RespException error) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_THIRD_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }

            @Override
            public void onSuccess(UserDetail userDetail) {
                // Maps authType to the tracking label. For example, 3 gives "qq", and any value
                // outside 1 to 3 gives "unknown".
                String loginType = (authType == 1) ? "wechat" : (authType == 2) ? "weibo" :
                        (authType == 3) ? "qq" : "unknown";
                LoginTracker.trackLoginSuccess(loginType);
                logInfo("go to bind phone");
                Intent intent = BayBindPhoneActivity.createIntent(BayThirdPartyLoginActivity.this);
                // The bind-phone result comes back under REQUEST_BIND_PHONE.
                startActivityForResult(intent, REQUEST_BIND_PHONE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                FileLogger.error("O_O", throwable.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_THIRD_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(throwable));
            }
        });
    }

    /**
     * Starts the SSO for the current type and marks it running (state 1). An unknown type does
     * nothing and leaves the state unchanged. It is also the first retry action of the loading
     * view.
     */
    private void init() {
        if (authType == 1) {
            logInfo("init wx");
            authManager.loginWithWechatSso();
            authState = 1;
        } else if (authType == 2) {
            logInfo("init wb");
            authManager.loginWithWeiboSso();
            authState = 1;
        } else if (authType == 3) {
            logInfo("init qq");
            authManager.loginWithQqSso();
            authState = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logInfo("on activity result, code: " + requestCode + " result" + resultCode);
        // The two bind codes are routed first. Every other code belongs to the provider SDK, and
        // authManager turns it into a listener callback.
        if (requestCode == REQUEST_CODE_AUTH) {
            logInfo("bind account finished");
            onBindAccountResult(resultCode);
        } else if (requestCode == REQUEST_BIND_PHONE) {
            onBindPhoneFinished();
        } else {
            logInfo("share auth result");
            authManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created before the intent checks, so authManager is never null in
        // onDestroy; mainHandler and loadingHelper can still be null there after an early finish.
        authManager = new ThirdPartyLoginImpl(this);
        userRequester = new LoginServiceImpl(this);
        setContentView(LayoutIds.biz_account_user_third_party_login);
        // A recreated activity restores its real state later, in onRestoreInstanceState.
        authState = 0;

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra returns -1, which ends the activity before any listener or handler is
        // set up.
        authType = intent.getIntExtra("type", -1);
        if (authType == -1) {
            finish();
            return;
        }

        mainHandler = new Handler(Looper.getMainLooper());
        logInfo("init, type: " + authType);
        // Only the listener for the chosen type is registered. In every provider listener, failure
        // keeps the activity open with the error view so the retry listener can call init() again,
        // cancel finishes the activity, and success sets state 3 before binding starts.
        if (authType == 1) {
            authManager.loginWithWechat(new ThirdPartyLogin.WechatLoginListener() {
                @Override
                public void onUnavailable() {
                    Toast.makeText(getApplicationContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onFailure() {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_WECHAT_LOGIN_FAIL");
                    authState = 3;
                    logError("wx failure");
                    showToast("授权失败");
                    loadingHelper.showError();
                }

                @Override
                public void onCancel() {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_WECHAT_LOGIN_CANCEL");
                    authState = 3;
                    logInfo("wx cancel");
                    showToast("授权取消!");
                    finish();
                }

                @Override
                public void onSuccess(final String access_token) {
                    authState = 3;
                    logInfo("wx success");
                    startWechatBind(access_token);
                }
            });
        } else if (authType == 3) {
            authManager.loginWithQq(new ThirdPartyLogin.QqLoginListener() {
                @Override
                public void onUnavailable() {
                    Toast.makeText(getApplicationContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(int error_code, String error_msg, String error_detail) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QQ_LOGIN_FAIL");
                    authState = 3;
                    logError("qq failure, error code: " + error_code + " error msg: " + error_msg + " detail: " + error_detail);
                    showToast("授权失败: " + error_code + " errorCode " + error_msg + " " + error_detail);
                    loadingHelper.showError();
                }

                @Override
                public void onCancel() {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_QQ_LOGIN_CANCEL");
                    authState = 3;
                    logInfo("qq cancel");
                    showToast("授权取消!");
                    finish();
                }

                @Override
                public void onSuccess(final String token) {
                    authState = 3;
                    logInfo("qq success");
                    startQqBind(token);
                }
            });
        } else if (authType == 2) {
            authManager.loginWithWeibo(new ThirdPartyLogin.WeiboLoginListener() {
                @Override
                public void onUnavailable() {
                    Toast.makeText(getApplicationContext(), "请先安装微博", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onSuccess(String accessToken, String wbUid) {
                    authState = 3;
                    logInfo("wb success");
                    startWeiboBind(accessToken);
                }

                @Override
                public void onError(String msg, String errorCode) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_WEIBO_LOGIN_FAIL");
                    authState = 3;
                    logError("wb failure, msg: " + msg + " code: " + errorCode);
                    showToast("授权失败: " + msg + "/" + errorCode);
                    loadingHelper.showError();
                }

                @Override
                public void onCancel() {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_WEIBO_LOGIN_CANCEL");
                    authState = 3;
                    logInfo("wb cancel");
                    showToast("授权取消!");
                    finish();
                }
            });
        }
        // The loading view is attached before the unknown-type check, so loadingHelper is not null
        // in onDestroy for a type such as 4.
        loadingHelper = ImageConfigBuilder.attach(this);
        loadingHelper.setRetryListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                init();
            }
        });
        if (authType != 1 && authType != 2 && authType != 3) {
            Toast.makeText(getApplicationContext(), "未知三方登录类型", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadingHelper.showLoading();
        // A recreated activity does not start a second SSO. It waits for the pending provider
        // result and relies on the restored state and the timeout armed in onResume.
        if (savedInstanceState == null) {
            logInfo("has no previous instance");
            init();
        } else {
            logInfo("has previous instance");
            // do nothing
        }
    }

    @Override
    protected void onDestroy() {
        logInfo("destroy");
        if (mainHandler != null) {
            // Drops any queued timeout so that its runnable cannot start the login screen after
            // this activity is gone.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (loadingHelper != null) {
            loadingHelper.release();
        }
        if (authManager != null) {
            authManager.releaseShares();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logInfo("restore state");
        if (savedInstanceState == null) {
            // do nothing
        } else if (savedInstanceState.containsKey("auth_state")) {
            // The framework calls this after onStart and before onResume, so the converted value
            // is already set when onResume decides whether to arm the timeout.
            authState = savedInstanceState.getInt("auth_state");
            // A saved state of 1 means the process stopped mid-SSO. Changing it to 2 lets onResume
            // treat the callback as overdue.
            if (authState == 1) {
                logInfo("reset auth state to waiting callback");
                authState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        logInfo("third login resume");
        // Arms at most one timeout at a time. For example, the user returns from the provider app
        // without a result: onStop has set state 2, so a runnable is queued for 5000 ms, and it
        // exits early if a callback sets state 3 first.
        if (mainHandler != null && authState == 2 && !mainHandler.hasMessages(MSG_SHARE_AUTH_TIMEOUT)) {
            // 有特殊情况，回调没走, 通过计时判断回调是否超时
            logInfo("register auth timeout callback");
            Message msg = Message.obtain(mainHandler, new Runnable() {
                @Override
                public void run() {
                    if (authState != 2) {
                        logInfo("auth timeout track, but state has changed, current: " + authState);
                        return;
                    }
                    // 检查activity状态
                    if (isDestroyed() || Looper.myLooper() == null) {
                        logInfo("auth timeout, something was wrong");
                        return;
                    }
                    logInfo("auth timeout, cancel auth");
                    showToast("请求超时，请重试");
                    Intent intent = BayLoginMainActivity.createIntent(BayThirdPartyLoginActivity.this);
                    // CLEAR_TOP together with NEW_TASK brings the main login screen to the front
                    // and clears activities above it, and this screen then finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            msg.what = MSG_SHARE_AUTH_TIMEOUT;
            mainHandler.sendMessageDelayed(msg, SHARE_AUTH_TIMEOUT_DELAY);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logInfo("save state");
        // Saved so that a recreated activity can tell, in onRestoreInstanceState, whether an SSO
        // was still pending.
        outState.putInt("auth_state", authState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        logInfo("on stop");
        // Leaving the activity while the SSO runs, usually because the provider app has opened,
        // marks the callback as awaited. Only state 1 changes, so a finished auth (state 3) is
        // never turned into a timeout.
        if (authState == 1) {
            authState = 2;
        }
        super.onStop();
    }
}
