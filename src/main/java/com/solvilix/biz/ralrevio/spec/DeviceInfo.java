/*
 * Describes the device. The caller supplies the id, and the rest is read from the display metrics
 * and Build at construction time.
 */
package com.solvilix.biz.ralrevio.spec;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DeviceInfo {

    public final String id;
    public final int screenWidth;
    public final int screenHeight;
    public final int os;
    public final String manufacturer;
    public final String model;

    /**
     * arch and root are fixed values and are not read from the device.
     */
    public final String arch = "armeabi-v7a,arm64-v8a";
    public final boolean root = false;

    public DeviceInfo(Context context, String id) {
        this.id = id;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The pixel sizes come from the resources' current display metrics, so width and height
        // follow the orientation at construction time.
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        // This is the numeric API level, not a version name.
        this.os = Build.VERSION.SDK_INT;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
    }
}
