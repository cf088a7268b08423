/*
 * Data holder with a single token field, kept from code shrinking by @Keep.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class LiveToken {
    public String token;

    public LiveToken() {
        MethodTrace.enter(62999);
        MethodTrace.exit(62999);
    }
}
