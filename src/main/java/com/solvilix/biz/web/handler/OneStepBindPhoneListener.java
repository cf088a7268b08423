/*
 * Lets a web page start one-step phone binding and reports the outcome to the page through
 * window.nativeBridge.onBindPhoneNo. When the page loads a matching URL, the host's loading state
 * is shown and this object is registered as the ResultCallback of the shared push settings, which
 * then call onStart, onFailure or onSuccess. onSuccess exchanges the returned token for an account
 * on an IO thread and handles the reply on the main thread. The web view is captured in onCreate,
 * and each account request joins one composite subscription that the activity's onDestroy callback
 * unsubscribes.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.lib.runtime.ui.Renderable;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import app.account.ErrorMessageHelper;

import app.onekey.PushSettings;
import app.onekey.PushSettingsHolder;

import auth.ThirdAuthService;

import webview.IWebView;

import rx.android.schedulers.AndroidSchedulers;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class OneStepBindPhoneListener extends WebViewListenerAdapter implements PushSettings.ResultCallback {
    /**
     * Prefix match: the pattern is anchored with ^ and used with find(), so a URL with a query
     * after the path, such as bind_phone_no?x=1, still matches.
     */
    private final String bindPhoneUrl = "^solvilix.native.app://one_step_login/bind_phone_no";
    private final Pattern bindPhonePattern = Pattern.compile(bindPhoneUrl);
    private IWebView webView;
    /**
     * Holds the account requests started in onSuccess, so that unsubscribing on activity destroy
     * stops their handlers from running against a finished activity.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected OneStepBindPhoneListener(ActivityDelegate webViewHost) {
        super(webViewHost);
        // Only onDestroy does work of its own here; every other callback passes straight to
        // ActivityHooks together with this callback object.
        webViewHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
                ActivityHooks.onCreate(this, intent, bundle);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return ActivityHooks.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityHooks.onCreateOptionsMenu(this, menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, intent);
            }

            @Override
            public boolean onBackPressed() {
                return ActivityHooks.onBackPressed(this);
            }

            @Override
            public void onDestroy() {
                subscriptions.unsubscribe();
            }

            @Override
            public void onNewIntent(Intent intent) {
                ActivityHooks.onNewIntent(this, intent);
            }

            @Override
            public void onPause() {
                ActivityHooks.onPause(this);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                ActivityHooks.onRestoreInstanceState(this, bundle);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                ActivityHooks.onSaveInstanceState(this, bundle);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }
        });
    }

    @Override
    public boolean checkNativeCall(String url) {
        return bindPhonePattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        // Kept so the notify methods can call into the page; until this runs they do nothing.
        this.webView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Returning false reports the URL as not handled here; returning true means the binding
        // request has been started.
        if (!checkNativeCall(url)) {
            return false;
        }
        // Only a Renderable host shows a loading state; any other host goes straight to the
        // request.
        Activity hostingActivity = mWebViewHost.getActivity();
        if (hostingActivity instanceof Renderable) {
            ((Renderable) hostingActivity).showLoading();
        }
        // Loading is shown before the request. It is hidden in onStart or onFailure, so both
        // paths must keep their hideLoading call.
        PushSettingsHolder.getInstance().getSettings().register(mWebViewHost.getActivity(), true, false, this);
        return true;
    }

    private void notifySuccess() {
        if (null != webView) {
            // Code 0 reports success, with a fixed message literal.
            webView.evaluateJavascript("window.nativeBridge.onBindPhoneNo(0, \"\u7ed1\u5b9a\u6210\u529f\")");
        }
    }

    /**
     * error_code 1:用户取消操作, 2:绑定失败, 3:不支持一键绑定
     */
    private void notifyCancelled() {
        if (null != webView) {
            webView.evaluateJavascript("window.nativeBridge.onBindPhoneNo(1, \"\u53d6\u6d88\u4e00\u952e\u7ed1\u5b9a\")");
        }
    }

    /**
     * Code 2 carries a variable message, so it is quoted as a JSON string, which is also a valid
     * JavaScript string literal; for example, a message containing a double quote reaches the page
     * with a backslash before that quote.
     */
    private void notifyFailure(String errorInfo) {
        if (null != webView) {
            // 转义错误信息，避免破坏脚本
            webView.evaluateJavascript("window.nativeBridge.onBindPhoneNo(2, " + JSONObject.quote(errorInfo) + ")");
        }
    }

    private void notifyUnavailable() {
        if (null != webView) {
            webView.evaluateJavascript("window.nativeBridge.onBindPhoneNo(3, \"\u4e00\u952e\u7ed1\u5b9a\u4e0d\u53ef\u7528\")");
        }
    }

    @Override
    public void onSuccess(String token) {
        String appName = PushSettingsHolder.getInstance().getSettings().getAppName();
        // The app name from the same settings object is sent with the token. The request runs on
        // an IO thread and its handler runs on the main thread, so the handler can call into the
        // web view directly.
        Subscription s = ThirdAuthService.getInstance(mWebViewHost.getActivity())
              .createJVerifyAccount(appName, token)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(SBRespController.create(mWebViewHost.getActivity(), new SBRespHandler<UserV3>() {
                  @Override
                  public void onSuccess(UserV3 v3) {
                      PushSettingsHolder.getInstance().getSettings().init();
                      notifySuccess();
                  }

                  @Override
                  public void onFailure(Throwable error) {
                      // Response errors are turned into a display message by ErrorMessageHelper;
                      // any other throwable reports its own message.
                      PushSettingsHolder.getInstance().getSettings().init();
                      if (error instanceof RespException) {
                          notifyFailure(ErrorMessageHelper.getErrorMessage(error));
                      } else {
                          notifyFailure(error.getMessage());
                      }
                  }
              }));
        // Added so that the activity's onDestroy callback can cancel it.
        this.subscriptions.add(s);
    }

    @Override
    public void onFailure(int code, String message) {
        // Hides the loading state shown in onUrlLoading, so that a failure does not leave it on
        // screen.
        Activity hostingActivity = mWebViewHost.getActivity();
        if (hostingActivity instanceof Renderable) {
            ((Renderable) hostingActivity).hideLoading();
        }
        // The checks run in order, so a code that passes isSupported reports 3 even if isAvailable
        // would also accept it. A code that passes neither reports 2 with the text "code message";
        // for example, 1001 and "timeout" become "1001 timeout".
        if (PushSettingsHolder.getInstance().getSettings().isSupported(code)) {
            notifyUnavailable();
        } else if (PushSettingsHolder.getInstance().getSettings().isAvailable(code)) {
            notifyCancelled();
        } else {
            notifyFailure(code + " " + message);
        }
    }

    @Override
    public void onStart() {
        // Hides the loading state shown in onUrlLoading; the success path relies on this call,
        // because onSuccess hides nothing.
        Activity hostingActivity = mWebViewHost.getActivity();
        if (hostingActivity instanceof Renderable) {
            ((Renderable) hostingActivity).hideLoading();
        }
    }

    @Override
    public void onComplete() {
    }
}
