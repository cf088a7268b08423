// Stand-in for the Meizu push SDK's notification style model (Meizu push not available here).
package com.meizu.cloud.pushsdk.notification.model;

public class NotificationStyle {
    private final int innerStyle;
    private final String bannerImageUrl;
    private final String expandableImageUrl;

    public NotificationStyle(int innerStyle, String bannerImageUrl, String expandableImageUrl) {
        this.innerStyle = innerStyle;
        this.bannerImageUrl = bannerImageUrl;
        this.expandableImageUrl = expandableImageUrl;
    }

    /** Compare with InnerStyleLayout codes. */
    public int getInnerStyle() {
        return innerStyle;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getExpandableImageUrl() {
        return expandableImageUrl;
    }
}
