// Stand-in for the ByteDance wschannel SDK's NetworkMonitor (the SDK is not available here): links
// network changes to a channel manager, which is set after construction through the channel field.
package com.bytedance.common.wschannel.server;

import android.content.Context;

public class NetworkMonitor {
    public volatile ChannelManager channel;

    private final Context context;
    private final DependCallback dependCallback;

    public NetworkMonitor(Context context, DependCallback dependCallback) {
        this.context = context;
        this.dependCallback = dependCallback;
    }
}
