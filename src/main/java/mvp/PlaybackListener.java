package mvp;

/**
 * A presenter as its screen drives it: attach the view, start, and detach the view at the end.
 */
public interface PlaybackListener {

    void attachView(Object view);

    void start();

    void detachView();
}
