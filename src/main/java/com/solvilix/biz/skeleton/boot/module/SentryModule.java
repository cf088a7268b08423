package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

import io.sentry.android.core.SentryAndroid;

/**
 * Crash reporting: starts Sentry with the given DSN and environment and tags events with the
 * build channel. The DSN is a setting (system property "solvilix.sentry_dsn", defaulting to the
 * one given); an empty DSN leaves Sentry disabled.
 */
public final class SentryModule implements BootModule {

    private final String dsn;
    private final String environment;
    private final String channel;

    public SentryModule(String dsn, String environment, String channel) {
        this.dsn = dsn;
        this.environment = environment;
        this.channel = channel;
    }

    @Override
    public void initialize(Context context) {
        final String dsnSetting = System.getProperty("solvilix.sentry_dsn", dsn);
        SentryAndroid.init(context, options -> {
            options.setDsn(dsnSetting);
            options.setEnvironment(environment);
            options.setTag("channel", channel);
        });
    }
}
