/*
 * Persists the last update-check date and an ignored version code through SharedPrefs under fixed
 * keys.
 */
package app.res2;

import android.content.Context;

import app.util2.SharedPrefs;

public class UpdatePreferences {

    private static final String KEY_LAST_CHECK_DATE = "key_home_last_check_date";
    private static final String KEY_IGNORE_VERSION_CODE = "key_ignore_version_code";

    public static String getLastCheckDate(Context context) {
        // Unset reads as the 1970-01-01 string. Stored dates are plain strings, and no format is
        // checked here.
        return SharedPrefs.getString(context, KEY_LAST_CHECK_DATE, "1970-01-01");
    }

    public static int getIgnoredVersionCode(Context context) {
        // Returns -1 when nothing has been stored.
        return SharedPrefs.getInt(context, KEY_IGNORE_VERSION_CODE, -1);
    }

    public static void setLastCheckDate(Context context, String date) {
        SharedPrefs.putString(context, KEY_LAST_CHECK_DATE, date);
    }

    public static void setIgnoredVersionCode(Context context, int code) {
        SharedPrefs.putInt(context, KEY_IGNORE_VERSION_CODE, code);
    }


}
