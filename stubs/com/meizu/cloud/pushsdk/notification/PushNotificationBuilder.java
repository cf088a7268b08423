// Stand-in for the Meizu push SDK's PushNotificationBuilder (Meizu push not available here).
package com.meizu.cloud.pushsdk.notification;

/** Notification settings holder; the app only passes it through, so it carries nothing. */
public class PushNotificationBuilder {
}
