package mvp;

import com.solvilix.tools.mvp.view.IMvpView;

/**
 * A presenter as its screen drives it: attach the view, start, and detach when the screen goes.
 */
public interface PlaybackListener {

    void attachView(IMvpView view);

    void start();

    void detachView();
}
