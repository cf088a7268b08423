/*
 * Stores the sleep timer's selected row and remaining milliseconds in one private preferences file
 * opened through the application context, so callers pass no Context. Both values read as 0 until
 * first saved, which for the row means off.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextHolder;

/**
 * The sleep timer's chosen row (0: off) and the time it had left at its last tick.
 */
public class TimingOffPrefs {

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("listen_timing_off", Context.MODE_PRIVATE);
    }

    public static int selectedIndex() {
        return prefs().getInt("selected_index", 0);
    }

    public static void saveSelectedIndex(int index) {
        prefs().edit().putInt("selected_index", index).apply();
    }

    public static long remainingTime() {
        return prefs().getLong("remaining_time", 0L);
    }

    public static void saveRemainingTime(long millis) {
        prefs().edit().putLong("remaining_time", millis).apply();
    }
}
