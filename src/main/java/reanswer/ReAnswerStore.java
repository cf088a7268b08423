package reanswer;

import android.content.Context;

/**
 * The exercise tab's saved choices: whether a lesson's exercises may be answered (again) and the
 * re-answer reminder (0: ask before clearing the answers, 1: clear without asking, 2: not set).
 */
public final class ReAnswerStore {

    private static final String FILE = "listen_exercise_re_answer";
    private static final String KEY_REMINDER = "reminder";

    private ReAnswerStore() {
    }

    public static int getReAnswerReminder(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_REMINDER, 2);
    }

    public static void setReAnswerReminder(Context context, boolean skipReminder) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_REMINDER, skipReminder ? 1 : 0).apply();
    }

    /** A lesson not yet answered may be answered. */
    public static boolean getReAnswer(Context context, String lessonId) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("lesson_" + lessonId, true);
    }

    public static void setReAnswer(Context context, boolean reAnswer, String lessonId) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("lesson_" + lessonId, reAnswer).apply();
    }
}
