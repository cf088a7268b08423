package ui;

import com.solvilix.tools.mvp.model.IMvpModel;
import mvp.ModelMediaPresenter;
import mvp.PlaybackListener;

/**
 * 含有自定义 Model 的 Presenter
 */
public abstract class BaseModelPresenter<M extends IMvpModel> extends ModelMediaPresenter<M> implements PlaybackListener {

}
