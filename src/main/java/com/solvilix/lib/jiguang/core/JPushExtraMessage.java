/*
 * Holds the redirect URL parsed from the JSON in JServiceBridgeActivity's "arg0" extra.
 */
package com.solvilix.lib.jiguang.core;

import com.solvilix.lib.anr.mt.MethodTrace;

public class JPushExtraMessage {
    public String redirectUrl;

    public JPushExtraMessage() {
        MethodTrace.enter(19491);
        MethodTrace.exit(19491);
    }
}
