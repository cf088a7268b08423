package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

import app.runtime.AppRuntime;

/**
 * Sets the build channel (such as "stable64") as the runtime tag, which tells release builds from
 * the others.
 */
public final class ChannelModule implements BootModule {

    private final String channel;

    public ChannelModule(String channel) {
        this.channel = channel;
    }

    @Override
    public void initialize(Context context) {
        AppRuntime.setRuntimeTag(channel);
    }
}
