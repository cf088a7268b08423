/*
 * Stores one boolean flag in its own preferences file: false until setShown, then true for good.
 */
package ue;

import android.content.Context;

/** Whether the listen-carefully practice tip has been shown (once a user). */
public final class TipPreferences {

    private static final String FILE = "listen_practice_tip";
    private static final String KEY = "shown";

    private TipPreferences() {
    }

    public static boolean hasShown(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setShown(Context context) {
        // apply updates the in-memory value at once and writes to disk later, so hasShown right
        // after returns true.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }
}
