package presenter;

import com.solvilix.tools.mvp.MvpPresenter;

/**
 * A presenter as its screen drives it: the activity lets go of it with detach when it is destroyed.
 */
public interface IPresenter extends MvpPresenter {

    void detach();
}
