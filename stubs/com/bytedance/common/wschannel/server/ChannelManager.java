// Stand-in for the ByteDance wschannel SDK's ChannelManager (the SDK is not available here): holds
// its collaborators and the looper it would run on; it opens no websocket connections.
package com.bytedance.common.wschannel.server;

import android.content.Context;
import android.os.Looper;

public class ChannelManager {
    private final Context context;
    private final Looper looper;
    private final ChannelDelegate delegate;
    private final DependCallback dependCallback;
    private final NetworkMonitor networkMonitor;
    private final WsConfig config;

    public ChannelManager(Context context, Looper looper, ChannelDelegate delegate, DependCallback dependCallback,
                          NetworkMonitor networkMonitor, WsConfig config) {
        this.context = context;
        this.looper = looper;
        this.delegate = delegate;
        this.dependCallback = dependCallback;
        this.networkMonitor = networkMonitor;
        this.config = config;
    }
}
