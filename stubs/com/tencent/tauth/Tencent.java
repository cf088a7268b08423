// Stand-in for QQ Connect's Tencent entry point (the QQ SDK and its sign-in/share service are not
// available here): login and every share report an error to the listener, never success; no QQ
// activity is started, so activity results are never QQ results and are not consumed. Outcomes are
// delivered on the main thread, after the call returns.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Error code reported for every request: the QQ service is not reachable from this build. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -6;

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

    public int login(Activity activity, String scope, IUiListener listener) {
        fail(listener, "login");
        return ERROR_SERVICE_UNAVAILABLE;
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

    /** Returns false: no QQ result can be carried by data here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Returns false: no QQ result can be carried by data here. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void fail(final IUiListener listener, String what) {
        if (listener == null) {
            return;
        }
        final UiError error = new UiError(ERROR_SERVICE_UNAVAILABLE,
                "QQ Connect is not available in this build", what + " (appId " + appId + ")");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
