/*
 * Real application logic behind the hot-load host. It configures the boot loader with the channel,
 * crash reporting and a fixed chain of boot modules. Once created, it wraps the default uncaught
 * exception handler so crashes are logged and persisted before normal handling. @Keep stops
 * shrinking from renaming this class, which SchoolApplication names only as a string.
 */
package com.solvilix.school.common;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.Keep;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.SkeletonApplication;
import com.solvilix.biz.skeleton.boot.module.AppKeyModule;
import com.solvilix.biz.skeleton.boot.module.ChannelModule;
import com.solvilix.biz.skeleton.boot.module.SentryModule;
import com.solvilix.lib.anr.mt.MethodTrace;

import buildinfo.AppBuildInfo;
import config.AppConfig;
import logging.Logger;
import schoolboot.BaseBootModule;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.school.parentverify.domain.ParentVerifyManager;
import com.solvilix.school.parentverify.ui.UsageLimitGlobalIntegration;

import schoolboot.CoreBootModule;
import schoolboot.FeatureBootModule;
import schoolboot.LateBootModule;
import schoolboot.ServiceBootModule;

@Keep
public class RealSchoolApplication extends SkeletonApplication {

    public RealSchoolApplication(Application application, int channelId, boolean isDebug, long since, long appEnterTime, Intent launchIntent) {
        super(application, channelId, isDebug, since, appEnterTime, launchIntent);
        MethodTrace.enter(103);
        MethodTrace.exit(103);
    }

    @Override
    protected void onConfigureBootLoader(Application application, BootLoader bootLoader) {
        MethodTrace.enter(104);

        //设置渠道
        AppBuildInfo.setChannel("stable64");
        // Modules are registered in this order through the chained loader. The channel string set
        // above is repeated for the Sentry module and for ChannelModule, so all three must change
        // together.
        bootLoader
                .addModule(new SentryModule("https://SENTRY_PUBLIC_KEY@sentry.example/243", AppConfig.environment, "stable64"))
                .addModule(new BaseBootModule())
                .addModule(new ChannelModule("stable64"))
                .addModule(new CoreBootModule())
                .addModule(new ServiceBootModule())
                .addModule(new FeatureBootModule())
                .addModule(new LateBootModule())
                .addModule(new AppKeyModule("YOUR_APP_KEY", "YOUR_APP_ID"));
        MethodTrace.exit(104);
    }


    @Override
    protected void onCreated(Application application) {
        MethodTrace.enter(105);
        ParentVerifyManager.init(application, () -> UserHelper.isLoggedIn(application));
        UsageLimitGlobalIntegration.register(application);
        // The previous handler is captured before the replacement, so the new one can delegate to
        // it instead of to itself. If none was set, crashes are only logged.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            {
                MethodTrace.enter(95);
                MethodTrace.exit(95);
            }
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                MethodTrace.enter(96);
                Logger.error("SchoolUncaughtException", "thread: " + (t == null ? "unknown" : t.toString()), e);
                // Logs are persisted before delegating, since the default handler may end the
                // process.
                Logger.persist(true);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
                MethodTrace.exit(96);
            }
        });
        MethodTrace.exit(105);
    }
}
