/*
 * Handles a notification click by finding JSON text, first in the intent's data URI and then in
 * the "JMessageExtra" extra. It parses that text into JPushNExtraMessage and passes the nested
 * redirect URL to RedirectActivity.redirect. When there is no intent, no JSON, or the parse fails,
 * or either level of the message is null, the URL is an empty string, so redirect tracks the click
 * and opens the launch activity.
 */
package com.solvilix.lib.jiguang.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

public class OpenClickActivity extends RedirectActivity {
    private static void logCmd(String str) {
        MethodTrace.enter(19504);
        Logger.info("JIGUANG-CMD", str);
        MethodTrace.exit(19504);
    }

    private void resolveRedirectUrl() {
        MethodTrace.enter(19502);
        Intent intent = getIntent();
        // Unlike JServiceBridgeActivity, a null intent still calls redirect, so the click is
        // tracked and the app opens home.
        if (intent == null) {
            logCmd("get intent is null");
            redirect("");
            MethodTrace.exit(19502);
            return;
        }
        Uri data = intent.getData();
        String uri = null;
        if (data != null) {
            logCmd("get from data");
            // The whole data URI string is treated as the JSON text.
            uri = data.toString();
        }
        // Fall back to the JPush payload in the extras.
        if (TextUtils.isEmpty(uri)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // If the key is absent, uri stays null, parsing is skipped and str remains "".
                uri = extras.getString("JMessageExtra");
                logCmd("get from extras");
            }
        }
        logCmd("current json: " + uri);
        String str = "";
        if (!TextUtils.isEmpty(uri)) {
            // Any parse error is only logged; str keeps "" and the flow still reaches redirect.
            try {
                JPushNExtraMessage jPushNExtraMessage = Model.fromJson(uri, JPushNExtraMessage.class);
                // If either level is missing, str stays ""; a present nExtras with a null
                // redirectUrl passes null on.
                if (jPushNExtraMessage != null && jPushNExtraMessage.nExtras != null) {
                    str = jPushNExtraMessage.nExtras.redirectUrl;
                }
            } catch (Throwable throwable) {
                Logger.error("JIGUANG-CMD", throwable);
            }
        }
        redirect(str);
        MethodTrace.exit(19502);
    }

    @Override
    protected void log(String str) {
        MethodTrace.enter(19503);
        Logger.debug("JIGUANG-CMD", str);
        MethodTrace.exit(19503);
    }

    @Override
    public void onBackPressed() {
        MethodTrace.enter(19505);
        super.onBackPressed();
        MethodTrace.exit(19505);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        MethodTrace.enter(19501);
        super.onCreate(bundle);
        resolveRedirectUrl();
        MethodTrace.exit(19501);
    }

    public OpenClickActivity() {
        MethodTrace.enter(19500);
        MethodTrace.exit(19500);
    }
}
