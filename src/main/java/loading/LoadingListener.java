package loading;

/**
 * Told when the player starts or stops buffering and when playback fails.
 */
public interface LoadingListener {

    void onLoadingChanged(boolean loading);

    void onError();
}
