// Stand-in for the JPush SDK's JPushInterface (push service not available here).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Starts the push client; with no push service here, nothing is started. */
    public static void init(Context context) {
    }
}
