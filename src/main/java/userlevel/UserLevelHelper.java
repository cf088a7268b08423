package userlevel;

import android.content.Context;

/**
 * The vocabulary level the user picked on this device for marking lesson words, by level id (an
 * empty id: marks off). It overrides the level stored with the lesson; null when none was picked.
 */
public final class UserLevelHelper {

    private static final String PREFS = "extensive_user_level";
    private static final String KEY_LEVEL_ID = "level_id";

    private UserLevelHelper() {
    }

    public static String getUserLevel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LEVEL_ID, null);
    }

    /** Keeps the level the user picked (an empty id: marks off). */
    public static void setUserLevel(Context context, String levelId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LEVEL_ID, levelId).apply();
    }
}
