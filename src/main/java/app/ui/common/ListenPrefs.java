package app.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences are stored in the "solvilix_listen" file. A null context returns the default on read
 * and false on write.
 */
public class ListenPrefs {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("solvilix_listen", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Despite its name, defaultValue is the value written. commit writes synchronously, and true
     * is returned even if the write fails.
     */
    public static boolean putBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("solvilix_listen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, defaultValue);
        editor.commit();
        return true;
    }

    /** The lesson auto-play switch of the learning settings: on unless turned off. */
    public static boolean isLessonAutoPlayEnabled(Context context) {
        return getBoolean(context, "lesson_auto_play", true);
    }

    public static void setLessonAutoPlayEnabled(Context context, boolean enabled) {
        putBoolean(context, "lesson_auto_play", enabled);
    }

    public static boolean isAutoPlayEnabled(Context context) {
        return isLessonAutoPlayEnabled(context);
    }

    /** The course order-play switch of the learning settings: off unless turned on. */
    public static boolean isCourseOrderPlayEnabled(Context context) {
        return getBoolean(context, "course_order_play", false);
    }

    public static void setCourseOrderPlayEnabled(Context context, boolean enabled) {
        putBoolean(context, "course_order_play", enabled);
    }

    /** The pronunciation the learning settings show: the one saved in the word settings (BdcSetting). */
    public static com.solvilix.biz.common.constant.AudioType getAudioType(Context context) {
        return com.solvilix.biz.common.utils.BdcSettingUtils.getAudioType(context);
    }
}
