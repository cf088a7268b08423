package audio;

/** What AudioPlayer tells about the list it plays: loading, an item started or paused, the end. */
public interface PlayerListener {
    void onLoading(boolean canceled);

    void onCompleted();

    void onPaused(AudioItem item);

    void onStarted(AudioItem item);
}
