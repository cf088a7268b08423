/*
 * Logs the user out when a page loads the account/logout URL. logout shows the host's loading
 * state, fetches from AccountService on an IO thread, and handles the result on the main thread,
 * with the request bound to the activity's DESTROY event. On success, the dialog is dismissed and
 * a logout command goes to the app runtime. On failure, the dialog is dismissed and the error is
 * handled or shown.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import account.AccountService;

import app.registry.ServiceLocator;
import app.runtime.AppRuntime;

import java.util.regex.Pattern;

import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class SessionListener extends WebViewListenerAdapter {
    private final Pattern logoutPattern = Pattern.compile("^solvilix.native.app://account/logout");
    private Activity activity;
    private SubscriptionList subscriptions;

    protected SessionListener(ActivityDelegate webViewHost) {
        super(webViewHost);
        // The activity is read once at construction and used by every later logout.
        this.activity = webViewHost.getActivity();
        this.subscriptions = new SubscriptionList();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return logoutPattern.matcher(url).find();
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (logoutPattern.matcher(url).find()) {
            logout();
            return true;
        }
        return false;
    }

    private void logout() {
        // The cast requires the host activity to be a BizActivity; any other type throws
        // ClassCastException when the logout URL arrives.
        final BizActivity bizActivity = (BizActivity) activity;
        bizActivity.showLoading();
        ServiceLocator.getInstance().get(AccountService.class)
              .fetchDefaultJson(bizActivity)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(bizActivity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new SBRespHandler<JsonElement>() {
                  @Override
                  public void onSuccess(JsonElement result) {
                      bizActivity.dismissDialog();
                      AppRuntime.sendLogoutCmd(bizActivity);
                  }

                  @Override
                  public void onFailure(RespException error) {
                      bizActivity.dismissDialog();
                      // A toast with the error message is shown only when the activity's own
                      // handler does not take the exception.
                      if (!bizActivity.handleRespException(error)) {
                          bizActivity.showToast(error.getMessage());
                      }
                  }
              });
    }

}
