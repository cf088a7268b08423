/*
 * Bridge activity started through start() with a JSON string in the "arg0" extra. onCreate hands
 * the intent to handleIntent, which parses the JSON into JPushExtraMessage and passes its
 * redirectUrl to RedirectActivity.redirect. redirect then opens the link or the app's launch
 * activity and finishes. A missing or empty extra, or a parse that returns null, leads to
 * redirect(null), which goes home.
 */
package com.solvilix.lib.jiguang.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

public class JServiceBridgeActivity extends RedirectActivity {
    private void handleIntent(Intent intent) {
        String str;
        MethodTrace.enter(19496);
        String stringExtra = intent.getStringExtra("arg0");
        if (!TextUtils.isEmpty(stringExtra)) {
            log("extra is " + stringExtra);
            JPushExtraMessage jPushExtraMessage = Model.fromJson(stringExtra, JPushExtraMessage.class);
            if (jPushExtraMessage != null) {
                str = jPushExtraMessage.redirectUrl;
                redirect(str);
                MethodTrace.exit(19496);
                return;
            }
        }
        // Reached when the extra is empty or parsing gave null; redirect treats a null URL as
        // unhandled and opens the launch activity.
        str = null;
        redirect(str);
        MethodTrace.exit(19496);
    }

    /**
     * NEW_TASK lets a non-Activity context start this; str may be null, in which case handleIntent
     * redirects home.
     */
    public static void start(Context context, String str) {
        MethodTrace.enter(19498);
        Intent intent = new Intent(context, JServiceBridgeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("arg0", str);
        context.startActivity(intent);
        MethodTrace.exit(19498);
    }

    @Override
    protected void log(String str) {
        MethodTrace.enter(19497);
        Logger.debug("JIGUANG-CMD", str);
        MethodTrace.exit(19497);
    }

    @Override
    public void onBackPressed() {
        MethodTrace.enter(19499);
        super.onBackPressed();
        MethodTrace.exit(19499);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        MethodTrace.enter(19495);
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A null intent finishes without calling redirect, so no tracking event is sent and no
        // other screen opens.
        if (intent == null) {
            log("intent is null");
            finish();
            MethodTrace.exit(19495);
        } else {
            handleIntent(intent);
            MethodTrace.exit(19495);
        }
    }

    public JServiceBridgeActivity() {
        MethodTrace.enter(19494);
        MethodTrace.exit(19494);
    }
}
