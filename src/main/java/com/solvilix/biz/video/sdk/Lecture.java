/*
 * Data holder with a single roomId field, kept from code shrinking by @Keep.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Lecture {
    public String roomId;

    public Lecture() {
        MethodTrace.enter(62998);
        MethodTrace.exit(62998);
    }
}
