/*
 * Reads the applet entry status stored for the current user and treats the entry as usable only
 * when that status is IN_USE or IN_TRIAL.
 */
package miniapp;

import android.content.Context;
import android.text.TextUtils;

import app.env.UserStore;

import app.util2.SharedPrefs;

/**
 * 小程序入口状态
 */
public class AppletStatus {

    /**
     * 获取小程序状态
     */
    public static String getStatus(Context context) {
        // The key ends with the user ID, so each user has a separate status, and UNUSED is
        // returned when none is stored.
        return SharedPrefs.getString(context, "applet_status_str_internal_collins" + UserStore.getUserIdStr(context), "UNUSED");
    }

    /**
     * 小程序入口是否可以使用
     */
    public static boolean isInUse(Context context) {
        String currActive = getStatus(context);
        return TextUtils.equals(currActive, "IN_USE") || TextUtils.equals(currActive, "IN_TRIAL");
    }
}
