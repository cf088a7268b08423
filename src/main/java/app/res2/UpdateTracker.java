/*
 * Reports update-related user actions as analytics events through the KibTracker instance. Every
 * method sends one event named mobile_gray carrying a single user_action field, so the receiver
 * tells the five actions apart only by that string.
 */
package app.res2;

import app.tracking2.KibTracker;
import app.tracking2.Tracker;

/**
 * 版本升级相关的埋点上报
 */
public class UpdateTracker {

    /**
     * 上报用户操作：忽略该版本
     */
    public static void trackIgnoreVersion() {
        // Builds a fresh event on each call and sends it immediately. The user_action strings are
        // the only difference between the methods, so changing one changes how the receiver groups
        // that action.
        Tracker.getInstance(KibTracker.class)
                .createEvent("mobile_gray")
                .put("user_action", "ignore_version")
                .send();
    }

    /**
     * 上报用户操作：不升级
     */
    public static void trackNotUpdate() {
        Tracker.getInstance(KibTracker.class)
                .createEvent("mobile_gray")
                .put("user_action", "not_update")
                .send();
    }

    /**
     * 上报用户操作：升级
     */
    public static void trackDoUpdate() {
        Tracker.getInstance(KibTracker.class)
                .createEvent("mobile_gray")
                .put("user_action", "do_update")
                .send();
    }

    /**
     * 上报用户操作：安装
     */
    public static void trackInstall() {
        Tracker.getInstance(KibTracker.class)
                .createEvent("mobile_gray")
                .put("user_action", "install")
                .send();

    }

    /**
     * 上报用户操作：点击下载完成通知
     */
    public static void trackNotificationClick() {
        Tracker.getInstance(KibTracker.class)
                .createEvent("mobile_gray")
                .put("user_action", "notification_click")
                .send();
    }
}
