/*
 * Abstract presenter base that is also typed as an MVP model.
 */
package ui;

import com.solvilix.tools.mvp.model.IMvpModel;

public abstract class BasePresenter extends mvp.BasePresenter implements IMvpModel {

}
