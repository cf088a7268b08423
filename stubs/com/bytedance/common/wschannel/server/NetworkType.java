// Stand-in for the ByteDance wschannel SDK's NetworkType (the SDK is not available here): kinds of
// active network connection.
package com.bytedance.common.wschannel.server;

public enum NetworkType {
    NONE,
    MOBILE,
    MOBILE_3G,
    MOBILE_4G,
    WIFI
}
