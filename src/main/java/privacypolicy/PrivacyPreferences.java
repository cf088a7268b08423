/*
 * Wrapper over shared preferences for the privacy state: a notice-shown flag and the confirmed and
 * newest policy versions. The versions read as 0 and the flag as false when never written, and the
 * flag can only be set to true and is never cleared here.
 */
package privacypolicy;

import android.content.Context;

import app.util2.SharedPrefs;

public class PrivacyPreferences {

    // 是否弹出过隐私政策告知
    private static final String KEY_PRIVACY_NOTICE = "key_privacy_notice";
    /**
     * The version the user last agreed to, which is compared with the newest version to decide
     * whether the update dialog is due.
     */
    private static final String KEY_CONFIRMED_PRIVACY_POLICY_VERSION =
            "key_confirmed_privacy_policy_version";
    private static final String KEY_NEWEST_PRIVACY_POLICY_VERSION =
            "key_newest_privacy_policy_version";

    public static int getConfirmedVersion(Context context) {
        return SharedPrefs.getInt(context, KEY_CONFIRMED_PRIVACY_POLICY_VERSION, 0);
    }

    public static int getNewestVersion(Context context) {
        return SharedPrefs.getInt(context, KEY_NEWEST_PRIVACY_POLICY_VERSION, 0);
    }

    public static boolean isNoticeShown(Context context) {
        return SharedPrefs.getBoolean(context, KEY_PRIVACY_NOTICE, false);
    }

    public static void setConfirmedVersion(Context context, int version) {
        SharedPrefs.putInt(context, KEY_CONFIRMED_PRIVACY_POLICY_VERSION, version);
    }

    public static void setNewestVersion(Context context, int version) {
        SharedPrefs.putInt(context, KEY_NEWEST_PRIVACY_POLICY_VERSION, version);
    }

    public static void setNoticeShown(Context context) {
        SharedPrefs.putBoolean(context, KEY_PRIVACY_NOTICE, true);
    }
}
