/*
 * Holds the four parts of a dash-joined trace string: version, trace id, parent id and flags. They
 * are fixed at construction and read back through getters. isSampled tests the lowest flag bit,
 * and toString joins the four parts. Every method is wrapped in MethodTrace enter/exit calls that
 * carry a per-method number.
 */
package com.solvilix.base.http.trace;

import com.solvilix.lib.anr.mt.MethodTrace;

public class BayTraceParent {
    private int mVersion;
    private String mTraceId;
    private String mParentId;
    private int mTraceFlags;

    public BayTraceParent(int version, String traceId, String parentId, int traceFlags) {
        MethodTrace.enter(43014);
        mVersion = version;
        mTraceId = traceId;
        mParentId = parentId;
        mTraceFlags = traceFlags;
        MethodTrace.exit(43014);
    }

    public String getParentId() {
        MethodTrace.enter(43017);
        MethodTrace.exit(43017);
        return mParentId;
    }

    public int getTraceFlags() {
        MethodTrace.enter(43018);
        MethodTrace.exit(43018);
        return mTraceFlags;
    }

    public String getTraceId() {
        MethodTrace.enter(43016);
        MethodTrace.exit(43016);
        return mTraceId;
    }

    public int getVersion() {
        MethodTrace.enter(43015);
        MethodTrace.exit(43015);
        return mVersion;
    }

    public boolean isSampled() {
        MethodTrace.enter(43019);
        // Only bit 0 of the flags counts, so flags 0x03 gives 1 and is sampled, while 0x02 gives 0
        // and is not.
        boolean b = 1 == (mTraceFlags & 1);
        MethodTrace.exit(43019);
        return b;
    }

    @Override
    public String toString() {
        MethodTrace.enter(43020);
        // %02X pads to two uppercase hex digits, so version 0 and flags 1 print as 00 and 01,
        // giving 00-traceId-parentId-01.
        String s = String.format("%02X-%s-%s-%02X", mVersion, mTraceId, mParentId, mTraceFlags);
        MethodTrace.exit(43020);
        return s;
    }
}
