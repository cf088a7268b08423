// Stand-in for the JPush SDK's JPushInterface (push service not available here).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The broadcast of a notification the user opened, and its extras. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Starts the push client; with no push service here, nothing is started. */
    public static void init(Context context) {
    }
}
