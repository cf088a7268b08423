package progress;

/**
 * Playback state and position for the player's controls.
 */
public interface ProgressListener {

    void onPlay();

    void onPause();

    void onResume();

    void onStop();

    void onEnd();

    void onProgress(long position, long duration);
}
