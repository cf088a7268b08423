package audio;

/** Told when a played AudioItem starts, ends and fails. */
public interface AudioListener {
    /** Same as onPlaying, which some listeners implement instead. */
    default void onStart(AudioItem item) {
        onPlaying(item);
    }

    default void onPlaying(AudioItem item) {
    }

    void onComplete(AudioItem item);

    void onError(Throwable e);
}
