package audio;

/** What a player playing one AudioItem at a time reports (MediaPlayer.setPlaybackListener). */
public interface PlaybackListener {
    void onProgress(long current, long total);

    void onCompleted(AudioItem audioItem);

    void onStarted(AudioItem audioItem);

    void onStopped(AudioItem audioItem);

    void onError(Throwable throwable);

    void onBufferingChanged(boolean buffering);
}
