/*
 * Stores teen-mode state: an enabled flag and a Base64-encoded PIN in SharedPrefs, under keys
 * ending with the current user id, so each user has separate values. The set of unlocked
 * businesses lives only in a static in-memory set, shared across users and emptied whenever the
 * mode is enabled.
 */
package com.solvilix.biz.teenager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashSet;

import app.env.UserStore;

import app.util2.SharedPrefs;

public class TeenagerSettings {

    /**
     * Not persisted, so unlocks last only for the life of the process.
     */
    private static HashSet<String> unlockedBizSet = new HashSet<>();

    /**
     * 清空已解锁列表
     */
    static void clearUnlocked() {
        unlockedBizSet.clear();
    }

    /**
     * 检查是否开启了青少年模式
     */
    public static boolean isEnabled(Context ctx) {
        String spName = "TEENAGER_STATE_ENABLE_" + UserStore.getUserIdStr(ctx);
        return SharedPrefs.getBoolean(ctx, spName, false);
    }

    /**
     * 判断指定业务是否已解锁
     */
    public static boolean isBizUnlocked(Context ctx, String biz) {
        // Precondition: callers must check isEnabled first, or a RuntimeException is thrown.
        if (!isEnabled(ctx)) {
            throw new RuntimeException("错误：必须确保isTeenagerStateEnabled为true才可以调用isTeenagerModeUnlock");
        }
        return unlockedBizSet.contains(biz);
    }

    /**
     * 更改是否开启青少年模式的标志位
     */
    static void setEnabled(Context ctx, boolean enabled) {
        String spName = "TEENAGER_STATE_ENABLE_" + UserStore.getUserIdStr(ctx);
        SharedPrefs.putBoolean(ctx, spName, enabled);
    }

    static void markBizUnlocked(String biz) {
        unlockedBizSet.add(biz);
    }

    static boolean checkPassword(Context ctx, String password) {
        String key = "KEY_TEENAGER_PW" + UserStore.getUserIdStr(ctx);
        String savedPW = SharedPrefs.getString(ctx, key, null);
        // The stored value is Base64-decoded and compared with the entered digits.
        String decodedPW = new String(Base64.decode(savedPW, Base64.DEFAULT));
        return TextUtils.equals(decodedPW, password);
    }

    static void savePassword(Context ctx, String password) {
        // The PIN bytes use the platform default charset, and checkPassword decodes them the same
        // way.
        String encodedPW = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
        String key = "KEY_TEENAGER_PW" + UserStore.getUserIdStr(ctx);
        SharedPrefs.putString(ctx, key, encodedPW);
    }

}
