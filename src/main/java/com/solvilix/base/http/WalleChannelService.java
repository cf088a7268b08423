/*
 * Reads the install channel name packed into the app package through ChannelHelper, adds a
 * "-channel" suffix, and uses "unknown" when reading fails.
 */
package com.solvilix.base.http;

import android.content.Context;

import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

import channel.ChannelHelper;

public class WalleChannelService {

    public WalleChannelService() {
        MethodTrace.enter(42768);
        MethodTrace.exit(42768);
    }

    public static String getChannel(Context context) {
        MethodTrace.enter(42769);
        String channel;
        try {
            // A successful read always has "-channel" appended, so the result can never match
            // "unknown".
            channel = ChannelHelper.getChannel(context, "examplebrand") + "-channel";
        } catch (Exception e) {
            e.printStackTrace();
            channel = "unknown";
        }
        MethodTrace.exit(42769);
        return channel;
    }

    public static boolean isGooglePlayChannel(Context context) {
        MethodTrace.enter(42770);
        // Case-sensitive substring test on the suffixed channel name; "unknown" never matches.
        boolean result = StringUtils.contains(getChannel(context), "google");
        MethodTrace.exit(42770);
        return result;
    }
}
