package audio;

/** Told when a played AudioItem starts, ends and fails. */
public interface AudioListener {
    void onStart(AudioItem item);

    void onComplete(AudioItem item);

    void onError(Throwable e);
}
