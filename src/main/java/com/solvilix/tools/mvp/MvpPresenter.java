package com.solvilix.tools.mvp;

/**
 * What a view hands its user actions to. Each screen's presenter interface extends this one, and
 * the view holds it as its presenter.
 */
public interface MvpPresenter {
}
