package sentenceaudio;

/** Playback of a list of sentence tracks. */
public interface PlayerListener {
    void onPlay(AudioTrack track);

    void onStopped(AudioTrack track);

    void onCompleted();

    void onError(Throwable err);

    void onProgress(long position, long max);
}
