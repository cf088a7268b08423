package com.solvilix.tools.mvp.view;

import com.solvilix.tools.mvp.MvpPresenter;

/**
 * The view side of a screen; E is the presenter that the view passes user actions to.
 */
public interface IMvpView<E extends MvpPresenter> {

    void setPresenter(E presenter);
}
