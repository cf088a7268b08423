// Stand-in for the JPush SDK's NotificationMessage (push service not available here).
package cn.jpush.android.api;

/** A notification as handed to JPushMessageReceiver.onNotifyMessageOpened. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the notification's extra fields. */
    public String notificationExtras;
}
