/*
 * Process-wide holder for screen-feedback settings: an in-memory enabled flag, an "action enabled"
 * flag persisted in the "screen_feedback" preferences, and the listener that GraffitiActivity
 * calls after saving. getInstance creates the single instance on its first call and returns that
 * instance afterwards.
 */
package com.solvilix.biz.snapshot;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * 截屏反馈管理器
 */
public class ScreenFeedbackManager {

    private static ScreenFeedbackManager instance;
    private SharedPreferences preferences;
    private FeedbackListener listener;
    /**
     * Not persisted, so it is false again whenever a new instance is created in a fresh process.
     */
    private boolean enabled = false;

    private ScreenFeedbackManager(Context context) {
        this.preferences = context.getSharedPreferences("screen_feedback", Context.MODE_PRIVATE);
    }

    public static ScreenFeedbackManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used to open the preferences; later calls ignore
            // their context.
            instance = new ScreenFeedbackManager(context);
        }
        return instance;
    }

    public FeedbackListener getListener() {
        return listener;
    }

    public boolean isActionEnabled() {
        // Returns true when the key has never been written.
        return preferences.getBoolean("feedback_action", true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public void setActionEnabled(boolean actionEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("feedback_action", actionEnabled);
        // apply stores the value in memory at once and writes it to disk in the background.
        editor.apply();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface FeedbackListener {

        void onImageSaved(Context context, Uri uri);
    }
}
