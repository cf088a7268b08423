/*
 * Sends notification-related analytics events through the default Tracker, each tagged with the
 * current user agent. The three click helpers share one event name and differ only in the location
 * value and, for message details, the push time and title. trackAppPageView sends a separate
 * page-view event keyed by where the user came from.
 */
package app.util;

import android.content.Context;

import com.solvilix.base.http.SolvilixUserAgent;

import app.tracking2.Tracker;

public class NotificationTracker {

    public static void trackReadAllNotifications(Context context) {
        Tracker.getDefault().createEvent("op_notification_Click")
                .put("location", "全部已读")
                .put("user_agent", SolvilixUserAgent.get())
                .send();
    }

    /**
     * pushAt and title are sent exactly as given, so the caller decides their format.
     */
    public static void trackMessageDetailClick(Context context, String pushAt, String title) {
        Tracker.getDefault().createEvent("op_notification_Click")
                .put("location", "消息详情")
                .put("user_agent", SolvilixUserAgent.get())
                .put("push_at", pushAt)
                .put("title", title)
                .send();
    }

    public static void trackMessageSettingsClick(Context context) {
        Tracker.getDefault().createEvent("op_notification_Click")
                .put("location", "消息设置")
                .put("user_agent", SolvilixUserAgent.get())
                .send();
    }

    public static void trackAppPageView(Context context, String from) {
        Tracker.getDefault().createEvent("op_notification_AppPageView")
                .put("from", from)
                .put("user_agent", SolvilixUserAgent.get())
                .send();
    }
}
