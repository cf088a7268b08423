/*
 * A client description that combines device and application info with a fixed identifier version
 * and platform. userId and patchId are left mutable so callers can fill them in after
 * construction.
 */
package com.solvilix.biz.ralrevio.spec;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

/**
 * 客户端数据定义
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ClientSpec {

    public final String idVersion = "1.0.0";
    public final String platform = "Android";

    public final DeviceInfo deviceInfo;
    public final ApplicationInfo applicationInfo;
    public String userId;
    public String patchId;

    public ClientSpec(DeviceInfo deviceInfo, ApplicationInfo applicationInfo) {
        this.deviceInfo = deviceInfo;
        this.applicationInfo = applicationInfo;
    }

}
