/*
 * Turns an in-page link that asks for an SMS code into a native request for that code.
 * `checkNativeCall` and `onUrlLoading` test the same scheme, host and path. `onUrlLoading` then
 * reads the phone number and optional SMS type from the query and passes them to `requestSmsCode`.
 * That method shows a loading dialog, calls `AccountService` off the main thread and closes the
 * dialog on the main thread when the call either succeeds or fails.
 */
package com.solvilix.biz.web.handler;

import account.AccountService;
import activity.ActivityDelegate;
import app.registry.ServiceLocator;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import ui.RespErrorHandler;

/**
 * 拦截发送短信验证码
 */

public class SmsListener extends WebViewListenerAdapter {
    /**
     * The delegate passed to the constructor, kept so `requestSmsCode` can reach its activity,
     * which it casts to `BizActivity`.
     */
    private ActivityDelegate host;

    protected SmsListener(ActivityDelegate execution) {
        super(execution);
        host = execution;
    }

    /**
     * The phone is passed on as read from the link, so a missing `phone_number` parameter arrives
     * here as null.
     */
    private void requestSmsCode(String phone, int smsType) {
        final BizActivity activity = ((BizActivity) host.getActivity());
        activity.showLoading();
        AccountService service = ServiceLocator.getInstance().get(AccountService.class);
        Observable observable = null;
        // Any negative type selects `fetchJson`, so an explicit `sms_type=-5` acts like a missing
        // one. Zero or more goes to `fetchData`; for example, `sms_type=3` calls
        // `fetchData(activity, phone, 3)`.
        if (smsType < 0) {
            observable = service.fetchJson(activity, phone);
        } else {
            observable = service.fetchData(activity, phone, smsType);
        }

        // The request runs on the IO scheduler and results come back on the main thread, where the
        // dialog and toast can be touched. Binding to `DESTROY` stops delivery once the activity
        // is destroyed.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement json) {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.dismissDialog();
                        // A toast with the error message appears only when `RespErrorHandler`
                        // reports that it did not handle the error itself.
                        if (!RespErrorHandler.handleKnownError(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        Uri uri = Uri.parse(url);
        return TextUtils.equals(uri.getScheme(), "solvilix.native.app") &&
                TextUtils.equals(uri.getHost(), "bayuser") &&
                uri.getPath() != null &&
                uri.getPath().contains("/sms/send");
    }

    @Override
    public boolean onUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        // When this test is true the link is always consumed, whatever the query holds. Other
        // links go to the base handler.
        if (TextUtils.equals(uri.getScheme(), "solvilix.native.app") &&
                TextUtils.equals(uri.getHost(), "bayuser") &&
                uri.getPath() != null &&
                uri.getPath().contains("/sms/send")) {

            String phone = uri.getQueryParameter("phone_number");
            String smsTypeStr = uri.getQueryParameter("sms_type");
            // -1 means no sms_type was given and selects the untyped request. A non-numeric
            // sms_type is treated the same as a missing one.
            int smsType = -1;
            if (!TextUtils.isEmpty(smsTypeStr)) {
                try {
                    smsType = Integer.valueOf(smsTypeStr);
                } catch (NumberFormatException e) {
                    smsType = -1;
                }
            }

            requestSmsCode(phone, smsType);

            return true;
        }
        return super.onUrlLoading(url);
    }
}
