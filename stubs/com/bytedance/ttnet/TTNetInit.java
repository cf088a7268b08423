// Stand-in for ByteDance TTNet's TTNetInit (the TTNet network stack is not available here): gives
// access to the host's network dependency; TTNet is never initialised here, so it has no context.
package com.bytedance.ttnet;

import android.content.Context;

public final class TTNetInit {
    private static final NetDepend DEPEND = () -> null;

    private TTNetInit() {
    }

    public static NetDepend getTTNetDepend() {
        return DEPEND;
    }

    /** What the host app provides to TTNet. */
    public interface NetDepend {
        /** The application context, or null when TTNet was not initialised. */
        Context getContext();
    }
}
