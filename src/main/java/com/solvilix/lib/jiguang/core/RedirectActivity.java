package com.solvilix.lib.jiguang.core;

import tracking.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.constant.SBComm;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.lib.anr.mt.MethodTrace;

import app.env.UserStore;
import logging.Logger;

/**
 * Base for the click-handling activities: a subclass works out a URL and calls redirect once.
 * redirect tracks the click, tries to open the URL, and otherwise starts the app's launch activity
 * in a fresh task; it finishes the activity either way. Subclasses supply log for their own debug
 * output.
 */
abstract class RedirectActivity extends BizActivity {
    protected abstract void log(String str);

    /**
     * Throws IllegalStateException when the package has no launch activity; the flags clear any
     * existing task so the launch activity becomes its root.
     */
    private static Intent getLaunchIntent(Context context) {
        MethodTrace.enter(19510);
        String packageName = context.getPackageName();
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Unable to determine default activity for " + packageName + ". Does an activity specify the DEFAULT category in its intent filter?");
            MethodTrace.exit(19510);
            throw illegalStateException;
        }
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MethodTrace.exit(19510);
        return launchIntentForPackage;
    }

    private static void logCmd(String str) {
        MethodTrace.enter(19509);
        Logger.info("JIGUANG-CMD", str);
        MethodTrace.exit(19509);
    }

    /**
     * Finishes directly; subclasses call super, so back always just closes this activity.
     */
    @Override
    public void onBackPressed() {
        MethodTrace.enter(19508);
        finish();
        MethodTrace.exit(19508);
    }

    protected void redirect(@Nullable String str) {
        MethodTrace.enter(19507);
        String appName = SBComm.getBizNameByPackage(getPackageName());
        // The event is sent before any check, so null and empty URLs are tracked too.
        EventTracker.getInstance().event("op_jpush_Click").put("redirect_url", str).put("app_name", appName).send();
        logCmd("track jiguang url open in app:" + appName + " |url is " + str);
        // Example: str "x" but no stored user gives false, so the flow falls to the home path
        // without trying the URL.
        boolean canHandleLink = !TextUtils.isEmpty(str) && UserStore.hasUser(this);
        log("url is " + str);
        // openUrl runs only when canHandleLink is true; if it returns false the code also goes
        // home.
        if (canHandleLink && UrlHandlers.openUrl(this, str)) {
            logCmd("handle link success: " + str);
            finish();
            MethodTrace.exit(19507);
            return;
        }
        logCmd("go to home");
        // getLaunchIntent can throw here, before finish is reached.
        startActivity(getLaunchIntent(this));
        finish();
        MethodTrace.exit(19507);
    }

    RedirectActivity() {
        MethodTrace.enter(19506);
        MethodTrace.exit(19506);
    }
}
