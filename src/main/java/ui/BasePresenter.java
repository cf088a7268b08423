package ui;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import presenter.AbstractPresenter;

/**
 * Merges the media presenter and media model roles into one base type.
 */
public abstract class BasePresenter extends AbstractPresenter<IMvpModel, IMvpView> implements IMvpModel {

}
