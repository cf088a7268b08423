package ui;

import mvp.BaseMediaPresenter;
import mvp.MediaModel;

/**
 * Merges the media presenter and media model roles into one base type.
 */
public abstract class BasePresenter extends BaseMediaPresenter implements MediaModel {

}
