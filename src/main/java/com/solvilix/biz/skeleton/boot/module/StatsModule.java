/*
 * Sends a statistics report through AppLauncher once per module instance, built from the channel,
 * sample rate, product key and the current user id, and never in debuggable builds. initialize
 * sends it only after the privacy notice was shown, then calls AppLauncher.sendStats. reportNow
 * and reportWithUser trigger the same one-time report later; reportWithUser also sends the user id
 * when one is stored.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.env.UserStore;
import events.EventCallback;
import privacypolicy.PrivacyPreferences;
import launcher.AppLauncher;
import app.runtime2.SkeletonRuntime;

public final class StatsModule implements BootModule {

    private final double sampleRate;
    private final String channel;
    private final String productKey;

    /**
     * Set only after send() returns, so a send that throws leaves the report to be tried again on
     * the next call.
     */
    private boolean initialized = false;

    public StatsModule(String channel, double sampleRate, String productKey) {
        this.channel = channel;
        this.sampleRate = sampleRate;
        this.productKey = productKey;
    }

    private void reportOnce(Context context, boolean withUserId) {
        if (initialized) {
            return;
        }

        AppLauncher.StatsBuilder builder = buildReporter(context, withUserId);
        builder.send();

        initialized = true;
    }

    @Override
    public void initialize(Context context) {
        // Debuggable builds return here, so neither the report nor sendStats runs.
        if (PrivacyPreferences.isNoticeShown(context)) {
            if (SkeletonRuntime.isDebuggable()) {
                return;
            }

            reportOnce(context, false);

            AppLauncher.sendStats();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void registerListener(EventCallback callback) {
        AppLauncher.addEventCallback(callback);
    }

    /** @hide */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AppLauncher.StatsBuilder buildReporter(Context context, boolean withUserId) {
        // The same sampleRate feeds both the sample and random rates, and the user id is read at
        // build time.
        return new AppLauncher.StatsBuilder(context)
                .setProductKey(productKey)
                .setDebug(SkeletonRuntime.isDebuggable())
                .setChannel(channel)
                .setUserId(UserStore.getUserIdStr(context))
                .setSampleRate(sampleRate)
                .setRandomRate(sampleRate) // 使用同一个采样率
                .setWithUser(withUserId);
    }

    /**
     * 立即上报数据
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void reportNow(Context context) {
        reportWithUser(context, false);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void reportWithUser(Context context, boolean withUserId) {
        if (SkeletonRuntime.isDebuggable()) {
            return;
        }

        // After the first report, later calls skip it but still send the user id. Example:
        // reportNow before login sends the report; reportWithUser after login sends only the id.
        reportOnce(context, withUserId);

        String userId = UserStore.getUserIdStr(context);
        if (!TextUtils.isEmpty(userId)) {
            AppLauncher.sendUserId(userId);
        }
    }
}
