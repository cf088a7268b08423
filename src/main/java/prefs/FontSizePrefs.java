/*
 * Reads and writes the font-size level in its own preferences file; reads are clamped to 0..4, so
 * a stored 7 reads as 4 and a stored -1 as 0, while setLevel stores any value unchanged.
 */
package prefs;

import android.content.Context;

/** The lesson text's font-size level, 0 (smallest) to 4; 2 until changed. */
public class FontSizePrefs {

    private static final String PREFS = "listen_font_size";

    public static int getLevel(Context context) {
        int level = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("level", 2);
        return Math.max(0, Math.min(4, level));
    }

    public static void setLevel(Context context, int level) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("level", level).apply();
    }
}
