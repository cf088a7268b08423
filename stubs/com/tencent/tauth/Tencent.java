// Stand-in for QQ Connect's Tencent entry point (the QQ SDK is not served). Sign-in goes through the
// QQ app, as with the SDK: login asks the installed QQ (or TIM) app, found through the package
// manager, for the user's consent with startActivityForResult (request code REQUEST_LOGIN), and
// handleResultData hands the app's answer to the listener: the JSON response it returns in the
// result's EXTRA_RESPONSE (access_token, openid, ...) completes, an answer without one (the user
// canceled) cancels. Without QQ or TIM, login fails (the SDK's web sign-in can't be had). Sharing
// to QQ and QZone always reports an error. Failures are delivered on the main thread, after the call returns.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Error code reported for a request that no QQ app can answer. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -6;
    /** Error code reported for an answer that carries no JSON response. */
    public static final int ERROR_BAD_RESPONSE = -4;
    /** Request code of the sign-in started in the QQ app. */
    public static final int REQUEST_LOGIN = 11101;
    /** Action of the sign-in request sent to the QQ app. */
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    /** Extra of the QQ app's answer that holds its JSON response. */
    public static final String EXTRA_RESPONSE = "response";

    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim"};

    private static volatile boolean permissionGranted = false;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static boolean isPermissionNotGranted() {
        return !permissionGranted;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Starts the sign-in in the QQ app; 0 when it was started, otherwise an error code. */
    public int login(final Activity activity, String scope, IUiListener listener) {
        final String qq = installedQq(activity);
        if (qq == null) {
            fail(listener, "login");
            return ERROR_SERVICE_UNAVAILABLE;
        }
        final Intent request = new Intent(ACTION_LOGIN).setPackage(qq)
                .putExtra("appid", appId).putExtra("scope", scope);
        new Handler(Looper.getMainLooper()).post(() -> activity.startActivityForResult(request, REQUEST_LOGIN));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "shareToQzone");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "publishToQzone");
    }

    /** Returns false: shares start no QQ activity, so no result is a share's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Hands the QQ app's answer to the listener: its JSON response, or a cancel when it has none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_BAD_RESPONSE, "bad response", response));
        }
        return true;
    }

    private static String installedQq(Context context) {
        for (String name : QQ_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return name;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return null;
    }

    private void fail(final IUiListener listener, String what) {
        if (listener == null) {
            return;
        }
        final UiError error = new UiError(ERROR_SERVICE_UNAVAILABLE,
                "QQ is not installed, or the request is not available in this build", what + " (appId " + appId + ")");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
