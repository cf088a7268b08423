/*
 * Static QZone share entry point whose body uses neither the data nor the listener, so no listener
 * method is called.
 */
package com.solvilix.biz.sharing.sdk.qq;

/**
 * 分享 Helper 类
 */
public final class QZoneShareHelper {

    public static void share(QZoneShare.QZoneShareListener listener, QZoneShareData data) {
    }

}
