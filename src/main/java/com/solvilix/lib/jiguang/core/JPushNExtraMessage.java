/*
 * Shape of the JSON that OpenClickActivity parses: the redirect URL sits in a nested nExtras
 * object, and @Keep keeps these class and field names from shrinking.
 */
package com.solvilix.lib.jiguang.core;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class JPushNExtraMessage {

    @Keep
    public class NExtras {
        public String redirectUrl;

        public NExtras() {
            MethodTrace.enter(19492);
            MethodTrace.exit(19492);
        }
    }

    public NExtras nExtras;

    public JPushNExtraMessage() {
        MethodTrace.enter(19493);
        MethodTrace.exit(19493);
    }
}
