package wd;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextHolder;

/**
 * Keeps the course and lesson the user last opened for practice (the listen-carefully tab records
 * them each time it shows a lesson).
 */
public final class LessonRecorder {

    private static final LessonRecorder INSTANCE = new LessonRecorder();

    public static LessonRecorder getInstance() {
        return INSTANCE;
    }

    private LessonRecorder() {
    }

    public void record(String courseId, String lessonId) {
        SharedPreferences prefs = AppContextHolder.getContext()
                .getSharedPreferences("listen_lesson_record", Context.MODE_PRIVATE);
        prefs.edit().putString("course_id", courseId).putString("lesson_id", lessonId).apply();
    }
}
