/*
 * Pairs each reading view's styleable attribute array with the index constants that read a
 * TypedArray obtained with that array. An index means something only with its own array:
 * AudioPlayView_* with AudioPlayView, and so on.
 */
package pi;

import com.solvilix.school.R;

/**
 * Styleable attributes of the reading views (the app's R.styleable under the names the views use).
 */
public final class ReviewHeaderItem {
    /**
     * Refers to the same array object as R.styleable.AudioPlayView; assigning an array field
     * copies only the reference.
     */
    public static final int[] AudioPlayView = R.styleable.AudioPlayView;
    public static final int AudioPlayView_audio_play_drawable = R.styleable.AudioPlayView_audio_play_drawable;
    public static final int AudioPlayView_audio_progress_bar_height = R.styleable.AudioPlayView_audio_progress_bar_height;
    public static final int AudioPlayView_audio_progress_radius = R.styleable.AudioPlayView_audio_progress_radius;
    public static final int AudioPlayView_audio_unreached_color = R.styleable.AudioPlayView_audio_unreached_color;
    public static final int AudioPlayView_audio_reached_color = R.styleable.AudioPlayView_audio_reached_color;
    public static final int AudioPlayView_audio_pause_color = R.styleable.AudioPlayView_audio_pause_color;
    public static final int AudioPlayView_audio_start_angle = R.styleable.AudioPlayView_audio_start_angle;
    public static final int AudioPlayView_audio_is_playing = R.styleable.AudioPlayView_audio_is_playing;
    public static final int AudioPlayView_audio_max_progress = R.styleable.AudioPlayView_audio_max_progress;
    public static final int AudioPlayView_audio_progress = R.styleable.AudioPlayView_audio_progress;
    public static final int[] LoadingRecyclerViewEx = R.styleable.LoadingRecyclerViewEx;
    /**
     * These three names drop the android_ prefix of the R names; they index the framework
     * attributes android:paddingTop, android:clipChildren and android:clipToPadding declared in
     * LoadingRecyclerViewEx.
     */
    public static final int LoadingRecyclerViewEx_paddingTop = R.styleable.LoadingRecyclerViewEx_android_paddingTop;
    public static final int LoadingRecyclerViewEx_clipChildren = R.styleable.LoadingRecyclerViewEx_android_clipChildren;
    public static final int LoadingRecyclerViewEx_clipToPadding = R.styleable.LoadingRecyclerViewEx_android_clipToPadding;
    public static final int[] UnderlineTextView = R.styleable.UnderlineTextView;
    /**
     * Read these from a TypedArray made with UnderlineTextView, for example
     * getColor(UnderlineTextView_underline_color, fallback).
     */
    public static final int UnderlineTextView_underline_color = R.styleable.UnderlineTextView_underline_color;
    public static final int UnderlineTextView_underline_height = R.styleable.UnderlineTextView_underline_height;
    public static final int UnderlineTextView_underline_radius = R.styleable.UnderlineTextView_underline_radius;
}
