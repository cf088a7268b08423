/*
 * Builds the HTTP client configuration once per module instance and applies it at boot, together
 * with the user agent string and a remote logger. Outside restart mode, calls get a composite
 * event listener made of a sampling-strategy listener and a trace listener, and HTTP remote logs
 * go to TraceReporter. In restart mode the listener factory is set to null and no remote logger is
 * installed.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.eventlistener.CompositeEventListener;
import com.solvilix.base.http.log.IRemoteLogger;
import com.solvilix.base.http.log.RemoteLoggerManager;

import app.channel.ChannelUtil;
import app.runtime.AppRuntime;
import network.TraceEventListener;
import app.sentry.okhttp.EventListenerStrategyFactory;
import app.analytics.TraceReporter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

public final class NetworkModule implements BootModule {

    private final SBClient.NetworkConfig networkConfig;
    /**
     * When empty, initialize uses the package name in its place in the user agent.
     */
    private String channel;

    public NetworkModule() {
        this(createConfigBuilder());
    }

    /**
     * The event listener factory set here replaces any factory the caller put on the builder. The
     * config is built once and reused for every initialize call.
     */
    public NetworkModule(SBClient.NetworkConfig.Builder configBuilder) {
        configBuilder.setEventListenerFactory(
                AppRuntime.isRestartEnabled() ? null : CompositeEventListener.factory(
                        new CompositeEventListener.EventListenerFactoriesGetter() {
                            @Override
                            public List<EventListener.Factory> getEventListenerFactories() {
                                // A fresh list is built on each call, with the strategy listener
                                // before the trace listener.
                                List<EventListener.Factory> factories = new ArrayList<>();
                                factories.add(new EventListenerStrategyFactory().createEventListenerFactory("strategy_random"));
                                factories.add(new EventListener.Factory() {
                                    @NonNull
                                    @Override
                                    public EventListener create(@NonNull Call call) {
                                        // Each call gets its own TraceEventListener instance.
                                        return new TraceEventListener();
                                    }
                                });
                                return factories;
                            }
                        }
                )
        );

        this.networkConfig = configBuilder.build();
    }

    /**
     * Defaults are 10 s connect, read and write timeouts, 4 idle connections, and 12 requests in
     * total and per host, so one host can use every slot. HTTP/2 is on with a 20 s ping interval.
     * Callers can change the builder before passing it to the constructor.
     */
    public static SBClient.NetworkConfig.Builder createConfigBuilder() {
        return SBClient.NetworkConfig.createBuilder()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setWriteTimeoutMs(10000)
                .setMaxIdleConnections(4)
                .setMaxRequests(12)
                .setMaxRequestsPerHost(12)
                .setEnableHttp2(true)
                .setPingIntervalMs(20000)
                ;
    }

    @Override
    public void initialize(Context context) {
        String versionName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Throwable any) {
            any.printStackTrace();
            // The user agent falls back to "unknown" when the version cannot be read.
            versionName = "unknown";
        }

        SolvilixUserAgent.init(Build.VERSION.RELEASE,
                      !TextUtils.isEmpty(channel) ? channel : context.getPackageName(),
                      versionName, ChannelUtil.getChannel(context),
                      Build.MANUFACTURER, Build.MODEL, "4.8");
        // Installed after the user agent has been set up.
        SBClient.setNetworkConfig(networkConfig);

        if (!AppRuntime.isRestartEnabled()) {
            RemoteLoggerManager.setRemoteLogger(new IRemoteLogger() {
                @Override
                public void log(String tag, String message) {
                    TraceReporter.logTrace(tag, message);
                }
            });
        }
    }
}
