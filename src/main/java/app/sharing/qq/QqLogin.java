/*
 * Runs a login through the Tencent SDK and passes the resulting access token, error or cancel to a
 * QQSessionCallback. start() sets the SDK permission flag and calls login from an RxJava
 * subscription on the io scheduler. The outcome comes back through the host activity's
 * onActivityResult, which passes only REQUEST_LOGIN results to Tencent.handleResultData with the
 * same uiListener. isReady reports whether the com.tencent.mobileqq package is installed.
 */
package app.sharing.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class QqLogin implements QQSession {
    private Activity activity;
    private String appId;
    private QQSessionCallback callback;

    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                // The result is cast to JSONObject; if it has no access_token key, getString
                // throws and the callback gets onError(-1, "json exception", message).
                JSONObject obj = (JSONObject) o;
                String token = obj.getString("access_token");
                if (null != callback) {
                    callback.onSuccess(token);
                }
            } catch (JSONException e) {
                if (null != callback) {
                    callback.onError(-1, "json exception", e.getMessage());
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (null != callback) {
                callback.onError(uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            }
        }

        @Override
        public void onCancel() {
            if (null != callback) {
                callback.onCancel();
            }
        }

        @Override
        public void onWarning(int i) {
            Log.w("QQAuth", "onWarning: " + i);
        }

    };

    public QqLogin(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public synchronized void start() throws Exception {
        if (Tencent.isPermissionNotGranted()) {
            Tencent.setIsPermissionGranted(true);
        }
        // subscribeOn(Schedulers.io()) runs the login call off the caller's thread; the emitted
        // null only signals completion, and the bare subscribe() ignores it.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                TencentHolder.getTencent(appId, activity).login(activity, "all", uiListener);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public boolean isReady() {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is caught and leaves
            // packageInfo null, so false is returned.
            packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void setCallback(QQSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login result
        if (requestCode == Tencent.REQUEST_LOGIN) {
            // handleResultData parses the returned Intent and invokes uiListener's matching
            // method.
            Tencent.handleResultData(data, uiListener);
        }
    }

    @Override
    public synchronized void release() {

    }

}
