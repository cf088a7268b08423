package com.solvilix.biz.shanyan;

import android.content.Context;

import login.BindPhoneListener;
import login.BindPhoneView;
import app.onekey.PushSettings;
import verify.VerifyListener;
import verify.VerifyView;

/**
 * Adapts ShanYanService to PushSettings; it is registered by ShanYanService.init.
 */
public class ShanYanAuthProvider implements PushSettings {
    @Override
    public void init() {
        ShanYanService.quitAuthPage();
    }

    @Override
    public void register(Context context, boolean isForceAuth, boolean showDialog, final ResultCallback callback) {
        BindPhoneView phoneView = new BindPhoneView(context, new BindPhoneListener() {
            @Override
            public void onOneKeyBind(BindPhoneView v) {
                // Here the callback runs before the bind is cancelled, which also sends
                // onBindFailed code 3 to this listener.
                callback.onComplete();
                ShanYanService.cancelLoginBind(v);
            }

            @Override
            public void onBindFailed(BindPhoneView v, int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onBindCancel(BindPhoneView v) {
                // Page opened successfully: CancelTask maps it to onBindCancel, surfaced here as
                // onStart3.
                callback.onStart();
            }

            @Override
            public void onBindSuccess(BindPhoneView v, String token) {
                callback.onSuccess(token);
            }
        });

        phoneView.setAgreed(isForceAuth);
        phoneView.setVisible(showDialog);

        ShanYanService.startLoginBind(phoneView);
    }

    @Override
    public void setAlias(Context context, boolean isForceAuth, ResultCallback callback) {
        register(context, isForceAuth, true, callback);
    }

    @Override
    public void bindAlias(Context context, String alias, final ActionCallback callback) {

        VerifyView vv = new VerifyView(context, new VerifyListener() {
            @Override
            public void onOneKeyVerify(VerifyView v) {
                // Opposite order to onOneKeyBind: the cancel, and its failure callback with code
                // 3, happen before onComplete.
                ShanYanService.cancelVerify(v);
                callback.onComplete();
            }

            @Override
            public void onVerifyFailed(VerifyView v, int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onVerifyCancel(VerifyView v) {
                callback.onStart();
            }

            @Override
            public void onVerifySuccess(VerifyView v, String token) {
                callback.onSuccess(token);
            }
        });

        vv.setPhoneNumber(alias);

        ShanYanService.startVerify(vv);
    }

    @Override
    public boolean isSupported(int type) {
        return type == 1;
    }

    @Override
    public boolean isAvailable(int method) {
        return method == 3;
    }

    @Override
    public String getAppName() {
        return ShanYanService.getAppName();
    }

    @Override
    public boolean isEnabled() {
        // Reflects the async init callback result, so this is false until that callback returns
        // success.
        return ShanYanService.isInitSuccess();
    }
}
