/*
 * Sets up application start-up by registering initializers with the boot loader, then wires
 * process-wide hooks once the application is created. Every process registers channel, networking
 * with a CDN query interceptor, crash reporting, APM and hot-load setup. The hot-load process
 * stops there, and only the main process goes on to register the full set of feature, login,
 * analytics, debug and lifecycle initializers. After creation, the main process also starts parent
 * verification and usage limits, and every process gets an uncaught-exception handler that logs
 * before chaining to the previous one.
 */
package com.solvilix.school.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solvilix.base.http.NetworkInitializer;
import com.solvilix.biz.account.user.UserInitializer;
import com.solvilix.biz.common.CommonInitializer;
import com.solvilix.biz.common.CommonServiceInitializer;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.flutter.FlutterInitializer;
import com.solvilix.biz.ralrevio.ui.RalreVioActivity;
import com.solvilix.biz.shanyan.ShanyanInitializer;
import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.SkeletonApplication;
import com.solvilix.biz.skeleton.splash.SplashInitializer;
import com.solvilix.biz.snapshot.Snapshot;
import com.solvilix.biz.snapshot.SnapshotInitializer;
import com.solvilix.biz.web.WebInitializer;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.link.LinkHandlerInitializer;
import com.solvilix.core.apm.ApmInitializer;
import com.solvilix.core.apm.ApmModuleInitializer;
import com.solvilix.core.appupdate.AppUpdateInitializer;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.news.boot.NewsBootInitializer;
import com.solvilix.school.R;
import com.solvilix.school.parentverify.debug.EyeProtectionDebugView;
import com.solvilix.school.parentverify.domain.ParentVerifyManager;
import com.solvilix.school.parentverify.ui.UsageLimitGlobalIntegration;
import com.solvilix.school.webview.SchoolWebViewInitializer;
import com.solvilix.sdk.fly.verify.FlyVerifyInitializer;

import java.util.ArrayList;
import java.util.List;

import abtest.AbTestInitializer;
import analytics.AnalyticsInitializer;
import appenv.AppEnv;
import bizconfig.BizConfigInitializer;
import cdn.CdnConfig;
import cdn.CdnInitializer;
import cdn.CdnQueryInterceptor;
import channel.ChannelInitializer;
import channel.ChannelServiceInitializer;
import components.ComponentInitializer;
import content.ContentInitializer;
import crashreport.CrashReportInitializer;
import debugpanel.DebugPanelInitializer;
import debugtools.DebugToolView;
import debugview.DebugViewProvider;
import devtools.DevToolView;
import env.EnvChecker;
import extension.ExtensionInitializer;
import flavor.FlavorInitializer;
import ralrevio.RalreVioHelper;
import ralrevio.RalreVioInitializer;
import lifecycle.LifecycleInitializer;
import logging.Logger;
import login.LoginConfig;
import logupload.LogUploadInitializer;
import plugin.PluginInitializer;
import push.PushInitializer;
import reportconfig.ReportConfig;
import reporting.ReportInitializer;
import resources.ResourceInitializer;
import sampling.SamplingConfig;
import schoolboot.SchoolBootInitializer;
import schoolboot.SchoolLateInitializer;
import schoolboot.SchoolSplashProvider;
import schoolfeature.SchoolFeatureInitializer;
import schoolmodule.SchoolModuleInitializer;
import sentence.SentenceInitializer;
import services.ServiceModuleInitializer;
import session.SessionProvider;
import share.ShareInfoInitializer;
import startup.StartupInitializer;
import storage.StorageInitializer;
import wechat.WechatInitializer;

@Keep
public class SchoolApplicationDelegate extends SkeletonApplication {

    /**
     * Passes all install and launch details to SkeletonApplication unchanged; this class adds no
     * state of its own.
     */
    public SchoolApplicationDelegate(Application application, int versionCode, boolean isInstallBytes, long firstInstallTime, long lastUpdateTime, Intent intent) {
        super(application, versionCode, isInstallBytes, firstInstallTime, lastUpdateTime, intent);
    }

    /**
     * Creates a fresh config and interceptor on each call; it is called once, while building the
     * network configuration.
     */
    private CdnQueryInterceptor getCdnQueryInterceptor(){
        CdnConfig config = new CdnConfig();
        return new CdnQueryInterceptor(config);
    }

    @Override
    protected void onConfigureBootLoader(Application application, BootLoader bootLoader) {
        // The main process is the one whose name equals the package name; other processes of the
        // app, such as those named with a colon suffix, fail this check.
        boolean isMainProcess = TextUtils.equals(BayUtilMisc.getProcessName(application), application.getPackageName());

        bootLoader.add(new ChannelInitializer("stable64"));
        // Networking prefers IPv4 and adds the CDN interceptor on top of the default config, with
        // the package name passed alongside.
        bootLoader.add(new NetworkInitializer(NetworkInitializer.Companion.createDefaultNetworkConfig()
                .setIPv4First()
                .addCustomInterceptor(getCdnQueryInterceptor()),
                application.getPackageName()));
        // The same sampling rate is passed for both rate arguments.
        bootLoader.add(new CrashReportInitializer("stable64", "https://SENTRY_PUBLIC_KEY@sentry.example/243", SamplingConfig.sampleRate, SamplingConfig.sampleRate));
        bootLoader.add(new ApmInitializer());
        bootLoader.add(new RalreVioInitializer(this, "stable64"));
        // This check sits after the shared initializers but before the main-process block. A
        // hot-load process disables RalreVioActivity and returns, so it never receives the
        // main-process initializers even if isMainProcess were true.
        if(RalreVioHelper.isRalreVioProcess(getApplication())){
            RalreVioActivity.setEnabled(false);
            return;
        }
        if (isMainProcess) {
            bootLoader.add(new WebInitializer());
            bootLoader.add(new CommonInitializer());
            bootLoader.add(new CommonServiceInitializer());
            bootLoader.add(new ChannelServiceInitializer());
            bootLoader.add(new FlavorInitializer(64));
            bootLoader.add(new CdnInitializer());
            bootLoader.add(new StartupInitializer());
            bootLoader.add(new LogUploadInitializer(AppEnv.isDebug(application), false));
            bootLoader.add(new PushInitializer("stable64", application.getString(R.string.app_name), R.mipmap.ic_launcher));
            bootLoader.add(new AppUpdateInitializer("stable64", application.getString(R.string.app_name), R.mipmap.ic_launcher));
            // Test environments get no analytics initializer at all, not a disabled one.
            if (!EnvChecker.isTestEnvironment()) {
                bootLoader.add(new AnalyticsInitializer("stable64", "https://sa.example/sa?project=production&token=SA_TOKEN_PLACEHOLDER", "school"));
            }
            bootLoader.add(new FlutterInitializer(null));
            // The callback captures bootLoader and application, and hands any A/B data, possibly
            // null, back to the loader through applyAbTestData.
            bootLoader.add(new AbTestInitializer(new AbTestInitializer.Callback(){
                @Override
                public void onResult(@Nullable String abtestData) {
                    bootLoader.applyAbTestData(application, abtestData);
                }
            }));
            // Login is configured with per-platform identifiers, a bundled intro video and the
            // app's slogan layout.
            bootLoader.add(new UserInitializer(new LoginConfig.Builder("app_school", "WEIBO_OAUTH", "qq_school", "school")
                    .videoPath("file:///android_asset/login.mp4")
                    .sloganLayout(R.layout.layout_slogan)
                    .build()));
            bootLoader.add(new SplashInitializer(null, SchoolSplashProvider.create()));
            bootLoader.add(new SentenceInitializer("SENTENCE"));
            bootLoader.add(new BizConfigInitializer());
            bootLoader.add(new ShanyanInitializer("SHANYAN_APP_ID", "flash_school_android"));
            bootLoader.add(new FlyVerifyInitializer("mob_school"));
            bootLoader.add(new ShareInfoInitializer(application.getString(R.string.app_name), "保持学习，见证改变", "https://media-image1.example/storage_media_image/rcfsec/e9b05ffed6f28c65aa5a8e3e2f421580.99756045d8553cdb7b36bb13c5067289.png"));
            bootLoader.add(new ExtensionInitializer());
            bootLoader.add(new ResourceInitializer());
            bootLoader.add(new ComponentInitializer());
            bootLoader.add(new ServiceModuleInitializer());
            bootLoader.add(new WechatInitializer("app_school", "WECHAT_APP_ID", "WECHAT_USERNAME_PLACEHOLDER"));
            bootLoader.add(new ContentInitializer());
            bootLoader.add(new StorageInitializer());
            bootLoader.add(new SchoolModuleInitializer());
            bootLoader.add(new SchoolFeatureInitializer());
            bootLoader.add(new LinkHandlerInitializer());
            // Feedback from a snapshot opens the feedback web page with the default web listener,
            // started from the context passed to the callback.
            bootLoader.add(new SnapshotInitializer(new Snapshot.FeedbackListener() {
                @Override
                public void onFeedback(Context context, Uri uri) {
                    context.startActivity(new WebPageIntentBuilder(context)
                            .setUrl("https://web.example/school/app/feedback")
                            .setHandler(DefaultWebViewListener.class)
                            .build());
                }
            }));
            // 调试面板中的视图
            bootLoader.add(new DebugPanelInitializer(new DebugViewProvider() {
                // Builds a new list on each call with three views, all created from the panel
                // layout's context; the views are returned, not added to that layout here.
                @Override
                public List<View> createViews(LinearLayout linearLayout) {
                    List<View> views = new ArrayList<>();
                    views.add(DebugToolView.create(linearLayout.getContext()));
                    views.add(DevToolView.create(linearLayout.getContext()));
                    views.add(EyeProtectionDebugView.createView(linearLayout.getContext()));
                    return views;
                }
            }));
            // Activity and process observers are collected first and passed together to one
            // LifecycleInitializer.
            List<LifecycleInitializer.Observer> lifecycles = new ArrayList<>();
            lifecycles.add(new LifecycleInitializer.ActivityObserver());
            lifecycles.add(new LifecycleInitializer.ProcessObserver());
            bootLoader.add(new LifecycleInitializer(lifecycles));
            bootLoader.add(new ReportInitializer(new ReportConfig()));
            bootLoader.add(new ApmModuleInitializer("stable64", false));
            bootLoader.add(new SchoolBootInitializer());
            bootLoader.add(new SchoolWebViewInitializer());
            bootLoader.add(new PluginInitializer());
            bootLoader.add(new NewsBootInitializer());
            bootLoader.add(new SchoolLateInitializer());
        }
    }

    @Override
    protected void onCreated(Application application) {
        // Recomputed here in the same way as in onConfigureBootLoader, since that value is local
        // to it.
        boolean isMainProcess = TextUtils.equals(BayUtilMisc.getProcessName(application), application.getPackageName());

        if (isMainProcess) {
            // Parent verification gets a session provider whose token lambda reads the current
            // token each time it is called, and a login check that likewise queries UserHelper on
            // every call.
            ParentVerifyManager.init(application,
                    new SessionProvider(application,
                            () -> {
                                String token = UserHelper.getToken(application);
                                // A missing token becomes an empty string, so the lambda never
                                // yields null.
                                return token == null ? "" : token;
                            }),
                    () -> UserHelper.isLoggedIn(application));
            // Registered only in the main process, after ParentVerifyManager is initialised.
            UsageLimitGlobalIntegration.register(application);
        }

        // The previous handler is captured before being replaced so it can still run; without
        // chaining, the platform's default crash handling would be skipped.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // A null thread is logged as unknown instead of causing a failure inside the
                // handler.
                Logger.error("SchoolUncaughtException",
                        "thread: " + (t == null ? "unknown" : t.toString()), e);
                // The log is flushed before delegating, because the previous handler may end the
                // process and drop buffered entries.
                Logger.flush(true);
                // With no previous handler, the exception is only logged and the handler returns.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }
}
