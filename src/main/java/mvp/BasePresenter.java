/*
 * Abstract presenter binding AbstractPresenter's model and view types to the MVP interfaces, and
 * also implementing IPresenter.
 */
package mvp;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import presenter.AbstractPresenter;
import presenter.IPresenter;

public abstract class BasePresenter<M extends IMvpModel, V extends IMvpView> extends AbstractPresenter<M, V> implements IPresenter {

}
