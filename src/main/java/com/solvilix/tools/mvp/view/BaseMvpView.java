package com.solvilix.tools.mvp.view;

import android.app.Activity;
import android.content.Context;

import com.solvilix.tools.mvp.MvpPresenter;

/**
 * Base view over an activity's layout. The presenter is null until one is attached and again after
 * it detaches, so callers check getPresenter() before using it.
 */
public abstract class BaseMvpView<E extends MvpPresenter> implements IMvpView<E> {

    protected final String tag = getClass().getSimpleName();
    private final Activity activity;
    private E presenter;

    public BaseMvpView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public E getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(E presenter) {
        this.presenter = presenter;
    }

    /**
     * Ends the view: lets go of the presenter, then calls detach.
     */
    public void release() {
        presenter = null;
        detach();
    }

    /**
     * Called by release. This base holds nothing more to free; views that hold players or web
     * views override this and release them.
     */
    public void detach() {
    }
}
