package audio;

/** Playback of one audio item, with its progress. */
public interface AudioCallback {
    void onStarted(AudioItem item);

    void onPaused(AudioItem item);

    void onCompleted(AudioItem item);

    void onProgress(long position, long duration);
}
