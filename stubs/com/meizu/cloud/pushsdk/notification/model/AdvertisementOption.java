// Stand-in for the Meizu push SDK's advertisement option model (Meizu push not available here).
package com.meizu.cloud.pushsdk.notification.model;

public class AdvertisementOption {
    private final String adInstallPackage;

    public AdvertisementOption(String adInstallPackage) {
        this.adInstallPackage = adInstallPackage;
    }

    public String getAdInstallPackage() {
        return adInstallPackage;
    }
}
