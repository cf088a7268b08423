/*
 * Drives a one-key login SDK through two flows, phone binding and number verification, and reports
 * each outcome with code 1 (not ready, unavailable or timed out), 2 (SDK failure), 3 (user cancel)
 * or a token. init must run first: it keeps the app name, builds the TimeoutManager, starts SDK
 * init and registers ShanYanAuthProvider. Each start method sets the auth UI, arms a 5 s watch and
 * opens the page. The page callback then completes that request, so only one of ready, unavailable
 * or timeout reaches the listener, while the login-status callback parses the token JSON.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.solvilix.base.http.Model;

import logging.FileLogger;
import login.BindPhoneListener;
import login.BindPhoneView;
import app.onekey.PushSettingsHolder;
import app.login.onekey.OneKeyLoginUiBuilder;
import verify.VerifyListener;
import verify.VerifyView;
import onekey.sdk.OneKeyLoginManager;

import java.util.HashSet;

public class ShanYanService {

    /**
     * Shape of the success message JSON; a missing or empty token is reported as an internal
     * error.
     */
    @Keep
    static class Token {
        public String token;
    }

    /**
     * Set once by init and never cleared, so later init calls with other ids are ignored. It says
     * nothing about whether the SDK init succeeded.
     */
    private static boolean installed;
    /**
     * Null until init runs; the start methods check isInitialized first, so they only reach it
     * once it exists.
     */
    static ShanYanService.TimeoutManager timeoutManager;
    private static String appName;

    static void logInfo(String msg) {
        logDebug(msg);
    }

    static void logError(Throwable e) {
        logException(e);
    }

    static void closeAuthPage(Context context) {
        dismissAuthPage(context);
    }

    /**
     * The view supplies its own listener, UI configs, app context and visibility flag, and every
     * outcome is reported through that listener.
     */
    public static void startLoginBind(@NonNull BindPhoneView view) {
        final BindPhoneListener listener = view.getListener();

        if (!isInitialized()) {
            ShanYanService.logDebug("must call init");
            // Reported synchronously, with no page opened and no timeout armed.
            listener.onLoginResult(view, 1, "未初始化sdk");
            return;
        }

        OneKeyLoginManager shanYanHelper = OneKeyLoginManager.getInstance();

        shanYanHelper.setAuthUiConfig(view.getPortraitConfig(), view.getLandscapeConfig());

        // Must come before openAuthPage. completeRequest only runs the ready or unavailable task
        // for a request that is still pending, so an open result arriving first would be dropped
        // as if it had timed out.
        ShanYanService.timeoutManager.addRequest(view);

        // The anonymous status callback maps a user cancel to code 3, an SDK failure to code 2,
        // and a parsed token to onLoginError.
        shanYanHelper.openAuthPage(view.isVisible(),
                new ShanYanService.LoginPageCallback(view.getAppContext(), view, listener),
                new ShanYanService.LoginStatusCallback(view.getAppContext()) {

                    @Override
                    protected void onUserCancel() {
                        listener.onLoginResult(view, 3, "主动取消绑定");
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onLoginResult(view, 2, message);
                    }

                    @Override
                    protected void onToken(String rawToken) {
                        listener.onLoginError(view, rawToken);
                    }
                });
    }

    public static void cancelLoginBind(BindPhoneView view) {
        // The listener hears code 3 before the SDK page is finished.
        view.getListener().onLoginResult(view, 3, "主动取消绑定");
        OneKeyLoginManager.getInstance().finishAuthPage();
    }

    public static void cancelVerify(VerifyView view) {
        view.getListener().onLoginResult(view, 3, "主动取消验证");
        OneKeyLoginManager.getInstance().finishAuthPage();
    }

    private static void dismissAuthPage(Context context) {
        OneKeyLoginManager.getInstance().closeAuthPage(context);
    }

    public static void quitAuthPage() {
        OneKeyLoginManager.getInstance().finishAuthPage();
    }

    public static String getAppName(){
        return appName;
    }

    /**
     * Bound to the application's main looper, so timeout messages are handled on the main thread
     * whichever thread armed them. pendingRequests is guarded by its own lock in every method.
     */
    static class TimeoutManager extends Handler {

        static final int WAIT_REQUEST_TIMEOUT = 1;
        static final int WAIT_REQUEST_TIME = 5000;

        /**
         * Holds requests whose open result has not yet arrived. A request leaves it either through
         * completeRequest or through onManualTimeout, never both.
         */
        private final HashSet<OneKeyLoginUiBuilder> pendingRequests = new HashSet<>();

        TimeoutManager(Context context) {
            super(context.getApplicationContext().getMainLooper());
        }

        /**
         * 从请求列表移除指定request，并执行回调任务
         */
        void completeRequest(OneKeyLoginUiBuilder request, Task task) {
            synchronized (pendingRequests) {

                // Cancels the single timeout message whichever request it belongs to, so
                // completing any request also disarms the timer of the newest one.
                removeMessages(WAIT_REQUEST_TIMEOUT);

                if (pendingRequests.contains(request)) {
                    ShanYanService.logInfo("timeout_manager: request normal callback");
                    pendingRequests.remove(request);
                    // The task, and so the listener it notifies, runs inside the synchronized
                    // block.
                    task.execute();
                } else {
                    ShanYanService.logInfo("timeout_manager: request has timeout before");
                }
            }
        }

        /**
         * 执行任务超时
         */
        void onManualTimeout(OneKeyLoginUiBuilder request) {
            synchronized (pendingRequests) {

                removeMessages(WAIT_REQUEST_TIMEOUT);

                // Example: a request armed at 0 s with no open result by 5 s is removed and its
                // listener gets code 1. An open result at 6 s then finds nothing pending and is
                // only logged.
                if (pendingRequests.contains(request)) {
                    pendingRequests.remove(request);
                    request.getListener().onLoginResult(request, 1, "任务超时");
                    ShanYanService.logInfo("timeout_manager: request manual timeout");
                } else {
                    ShanYanService.logInfo("timeout_manager: request try manual timeout but executed, that's strange...");
                }
            }
       }

        /**
         * 添加请求到请求列表，同时5s开始倒计时，若5s到，则手动取消该请求
         */
        void addRequest(OneKeyLoginUiBuilder request) {
            synchronized (pendingRequests) {
                // 确保只有最新的请求生效
                removeMessages(WAIT_REQUEST_TIMEOUT);

                // Because the previous message was just removed, an older request still in the set
                // loses its timer and stays until its own open result arrives.
                pendingRequests.add(request);
                this.sendMessageDelayed(
                        obtainMessage(WAIT_REQUEST_TIMEOUT, request),
                        WAIT_REQUEST_TIME);

                ShanYanService.logInfo("timeout_manager: wait request for timeout");
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only WAIT_REQUEST_TIMEOUT is handled; msg.obj is the request that was passed to
            // addRequest.
            if (msg.what == WAIT_REQUEST_TIMEOUT) {
                onManualTimeout((OneKeyLoginUiBuilder) msg.obj);
            }
        }
    }



    /**
     * Page-open callback for verification. On open, CancelTask reports onConfigReady; on failure,
     * ServiceUnavailableTask reports code 1. Each runs only if the request has not already timed
     * out.
     */
    static class VerifyPageCallback extends ShanYanService.OpenPageCallback {

        class CancelTask implements ShanYanService.Task {
            final ShanYanService.VerifyPageCallback owner;

            CancelTask(ShanYanService.VerifyPageCallback c) {
                owner = c;
            }

            @Override
            public void execute() {
                owner.listener.onConfigReady(owner.view);
            }
        }

        class ServiceUnavailableTask implements ShanYanService.Task {
            final ShanYanService.VerifyPageCallback owner;

            ServiceUnavailableTask(ShanYanService.VerifyPageCallback c) {
                owner = c;
            }

            @Override
            public void execute() {
                owner.listener.onLoginResult(owner.view, 1, "服务不可用");
            }
        }

        final VerifyView view;
        final VerifyListener listener;


        VerifyPageCallback(Context context, VerifyView view, VerifyListener listener) {
            super(context);
            this.view = view;
            this.listener = listener;
        }

        @Override
        protected void onPageOpened() {
            ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.VerifyPageCallback.CancelTask(this));
        }

        @Override
        protected void onPageFailed() {
            // By the time this runs, the base class has already closed the auth page.
            ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.VerifyPageCallback.ServiceUnavailableTask(this));
        }
    }


    private static void logDebug(String msg) {
        FileLogger.debug("SHANYAN-SERVICE", msg);
    }

    /**
     * Only the first call has any effect. isInitialized becomes true on return, while
     * isInitSuccess waits for the SDK's asynchronous result.
     */
    public static void init(Context context, String appId, String appName) {
        if (installed) {
            logDebug("has installed, ignore");
            return;
        }
        ShanYanService.appName = appName;
        // Built from the caller's context but bound to the application's main looper.
        timeoutManager = new TimeoutManager(context);
        final Context applicationContext = context.getApplicationContext();

        final OneKeyLoginManager shanYanHelper = OneKeyLoginManager.getInstance();
        shanYanHelper.init(applicationContext, appId, new OneKeyLoginManager.InitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                // code == 1022 表示成功
                initSuccess = (code == 1022);
                logInfo("init, code == 1022 表示成功, code: " + code + ", result: " + msg);
            }
        });
        shanYanHelper.setTimeout(2000);

        // Registers the provider that routes the generic PushSettings calls to this class.
        PushSettingsHolder.getInstance().setSettings(new ShanYanAuthProvider());
        installed = true;
    }

    /**
     * Stays false until the SDK reports 1022, and stays false if init reports any other code.
     */
    private static boolean initSuccess;
    public static boolean isInitSuccess(){
        return initSuccess;
    }

    public static boolean isInitialized() {
        return installed;
    }

    /**
     * Only logs the result; nothing is stored and isInitialized is not checked.
     */
    public static void preLogin() {
        OneKeyLoginManager.getInstance().preLogin(new OneKeyLoginManager.PreLoginListener() {
            @Override
            public void onPreLoginResult(int code, String msg) {
                // code == 1022 表示成功
                logInfo("preLogin, code == 1022 表示成功, code: " + code + ", result: " + msg);
            }
        });
    }

    /**
     * Same sequence as startLoginBind, but with the verification view, VerifyPageCallback and a
     * different cancel text.
     */
    public static void startVerify(@NonNull VerifyView view) {
        final VerifyListener listener = view.getListener();

        if (!isInitialized()) {
            ShanYanService.logDebug("must call init");
            listener.onLoginResult(view, 1, "未初始化sdk");
            return;
        }

        OneKeyLoginManager shanYanHelper = OneKeyLoginManager.getInstance();

        shanYanHelper.setAuthUiConfig(view.getPortraitConfig(), view.getLandscapeConfig());

        ShanYanService.timeoutManager.addRequest(view);

        shanYanHelper.openAuthPage(view.isVisible(),
                new ShanYanService.VerifyPageCallback(view.getAppContext(), view, listener),
                new ShanYanService.LoginStatusCallback(view.getAppContext()) {

                    @Override
                    protected void onUserCancel() {
                        listener.onLoginResult(view, 3, "主动取消验证");
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onLoginResult(view, 2, message);
                    }

                    @Override
                    protected void onToken(String rawToken) {
                        listener.onLoginError(view, rawToken);
                    }
                });
    }

    /**
     * Page-open callback for binding, built like VerifyPageCallback. CancelTask reports
     * onConfigReady and ServiceUnavailableTask reports code 1, both only while the request is
     * still pending.
     */
    static class LoginPageCallback extends ShanYanService.OpenPageCallback {

        class CancelTask implements ShanYanService.Task {
            final ShanYanService.LoginPageCallback owner;

            CancelTask(ShanYanService.LoginPageCallback c) {
                owner = c;
            }

            @Override
            public void execute() {
                owner.listener.onConfigReady(owner.view);
            }
        }

        class ServiceUnavailableTask implements ShanYanService.Task {
            final ShanYanService.LoginPageCallback owner;

            ServiceUnavailableTask(ShanYanService.LoginPageCallback c) {
                owner = c;
            }

            @Override
            public void execute() {
                owner.listener.onLoginResult(owner.view, 1, "服务不可用");
            }
        }

        final BindPhoneView view;
        final BindPhoneListener listener;


        LoginPageCallback(Context context, BindPhoneView view, BindPhoneListener listener) {
            super(context);
            this.view = view;
            this.listener = listener;
        }

        @Override
        protected void onPageOpened() {
            ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.LoginPageCallback.CancelTask(this));
        }

        @Override
        protected void onPageFailed() {
            ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.LoginPageCallback.ServiceUnavailableTask(this));
        }
    }


    /**
     * Base for both page callbacks. onOpenResult is final, so subclasses supply only the success
     * and failure hooks.
     */
    abstract static class OpenPageCallback implements OneKeyLoginManager.OpenAuthPageListener {
        private final Context context;

        public OpenPageCallback(Context context) {
            this.context = context;
        }

        private void finishWithError() {
            onBeforeFinish();
            ShanYanService.closeAuthPage(context);
        }

        protected abstract void onPageOpened();

        protected abstract void onPageFailed();

        protected void onBeforeFinish() {
        }

        @Override
        public final void onOpenResult(int code, String msg) {
            ShanYanService.logInfo("open 3rd page, code: " + code + ", result: "  + msg);

            // code == 1000 表示拉起页面成功，其他情况表示页面拉起失败
            if (code == 1000) {
                onPageOpened();
            } else {
                // On failure, onBeforeFinish runs, which does nothing by default. The page is then
                // closed through closeAuthPage with the stored context before onPageFailed is
                // called.
                finishWithError();
                onPageFailed();
            }
        }
    }

    static private abstract class LoginStatusCallback implements OneKeyLoginManager.LoginResultListener  {
        private final Context context;

        public LoginStatusCallback(Context context) {
            this.context = context;
        }

        private void finishWithError() {
            onBeforeFinish();
            ShanYanService.closeAuthPage(context);
        }

        protected abstract void onFailed(String message);

        protected abstract void onUserCancel();

        protected void onBeforeFinish() {
        }

        protected abstract void onToken(String rawToken);

        @Override
        public final void onTokenResult(int code, String msg) {
            ShanYanService.logInfo("login status, code: " + code + ", result: "  + msg);

            // Code 1011 is a user cancel and leaves the page open. Any code other than 1000 closes
            // the page and passes the SDK message to onFailed. For 1000, the message is JSON such
            // as {"token":"abc"}, and its token goes to onToken.
            if (code == 1011) {
                onUserCancel();
            } else if (code != 1000) {
                finishWithError();
                onFailed(msg);
            } else {
                if (TextUtils.isEmpty(msg)) {
                    finishWithError();
                    onFailed("token为空");
                } else {
                    try {
                        // A null result, a parse error, an empty token and any exception thrown
                        // from onToken itself all land in the catch. Each becomes "内部错误" after the
                        // page is closed.
                        Token tokenModel = Model.fromJson(msg, Token.class);

                        if (TextUtils.isEmpty(tokenModel.token)) {
                            throw new IllegalArgumentException("token为空");
                        }
                        onToken(tokenModel.token);
                    } catch (Throwable e) {
                        ShanYanService.logError(e);
                        finishWithError();
                        onFailed("内部错误");
                    }
                }
            }
        }
    }

    private static void logException(Throwable throwable) {
        FileLogger.error("SHANYAN-SERVICE", throwable);
    }

    /**
     * Deferred listener notification that completeRequest runs only for a request that is still
     * pending.
     */
    interface Task {
        void execute();
    }
}
