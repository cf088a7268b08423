/*
 * Sends analytics events through the default Tracker when daily-quote settings change or a quote
 * is shared. Each event is tagged with a short app name taken from the package name. Apps without
 * a mapping send nothing.
 */
package app.sharing;

import android.content.Context;
import android.text.TextUtils;

import app.tracking2.Tracker;

public class DailyQuoteTracker {

    /**
     * Five exact package names map to short names. Any other package returns an empty string,
     * which both loggers treat as "do not send".
     */
    private static String getAppName(Context context) {
        if (context.getPackageName().equals("com.solvilix.sentence")) {
            return "sentence";
        } else if (context.getPackageName().equals("com.solvilix.news")) {
            return "news";
        } else if (context.getPackageName().equals("com.solvilix.listen")) {
            return "listen";
        } else if (context.getPackageName().equals("com.solvilix.speak")) {
            return "speak";
        } else if (context.getPackageName().equals("com.codetime")) {
            return "codetime";
        }
        return "";
    }

    /**
     * timeRange goes out as "duration" and onlyFirstView as "is_only_first_view", alongside the
     * app name.
     */
    public static void logModifySettings(Context context, int timeRange, boolean onlyFirstView) {
        String appName = getAppName(context);
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        Tracker.getDefault().createEvent("op_dailyquote_ModifySettings")
                .put("duration", timeRange)
                .put("is_only_first_view", onlyFirstView)
                .put("app_name", appName)
                .send();
    }

    /**
     * shareChannel is sent unchanged as "share_type".
     */
    public static void logShare(Context context, String shareChannel) {
        String appName = getAppName(context);
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        Tracker.getDefault().createEvent("op_dailyquote_Share")
                .put("share_type", shareChannel)
                .put("app_name", appName)
                .send();
    }
}
