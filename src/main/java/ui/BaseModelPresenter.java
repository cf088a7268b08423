package ui;

import mvp.MediaModel;
import mvp.ModelMediaPresenter;
import mvp.PlaybackListener;

/**
 * 含有自定义 Model 的 Presenter
 */
public abstract class BaseModelPresenter<M extends MediaModel> extends ModelMediaPresenter<M> implements PlaybackListener {

}
