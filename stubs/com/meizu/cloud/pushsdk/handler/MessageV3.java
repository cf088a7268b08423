// Stand-in for the Meizu push SDK's MessageV3 (Meizu push not available here).
package com.meizu.cloud.pushsdk.handler;

import com.meizu.cloud.pushsdk.notification.model.AdvertisementOption;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;

/** A received push message; with no push service none are ever produced by the SDK. */
public class MessageV3 {
    private final String title;
    private final String content;
    private final NotificationStyle notificationStyle;
    private final AdvertisementOption advertisementOption;

    public MessageV3(String title, String content, NotificationStyle notificationStyle,
                     AdvertisementOption advertisementOption) {
        this.title = title;
        this.content = content;
        this.notificationStyle = notificationStyle != null ? notificationStyle : new NotificationStyle(0, null, null);
        this.advertisementOption = advertisementOption;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationStyle getNotificationStyle() {
        return notificationStyle;
    }

    /** May be null when the message carries no advertisement data. */
    public AdvertisementOption getAdvertisementOption() {
        return advertisementOption;
    }
}
