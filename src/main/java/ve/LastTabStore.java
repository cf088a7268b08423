package ve;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextHolder;

/**
 * The tab type each lesson was last left on, kept across launches.
 */
public class LastTabStore {

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("listen_lesson_last_tab", Context.MODE_PRIVATE);
    }

    public static void save(String lessonId, int tabType) {
        prefs().edit().putInt(lessonId, tabType).apply();
    }

    public static int get(String lessonId, int defaultType) {
        return prefs().getInt(lessonId, defaultType);
    }
}
