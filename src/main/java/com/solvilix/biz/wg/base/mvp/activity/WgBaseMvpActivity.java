/*
 * Base activity for a model-view-presenter screen, typed by its model, view and presenter, where
 * subclasses supply all three through the abstract factories. Creation runs in a fixed order:
 * onCreate lets the superclass run, then calls getModel, then createPresenter. The view is created
 * separately, inside each setContentView overload, only after the superclass has installed the
 * content. Each lifecycle override except onBackPressed calls the superclass method first.
 */
package com.solvilix.biz.wg.base.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.wg.base.appcomponents.activity.WgActivity;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import presenter.AbstractPresenter;

public abstract class WgBaseMvpActivity<M extends IMvpModel, V extends IMvpView, P extends AbstractPresenter<M, V>>
        extends WgActivity {
    /**
     * Called from onCreate right after getModel, so the model factory has already run when the
     * presenter is built.
     */
    public abstract P createPresenter();

    /**
     * Called by all three setContentView overloads after the superclass call, so the layout
     * already exists when this runs.
     */
    public abstract V createView();

    /**
     * First subclass hook reached in onCreate, before createPresenter.
     */
    public abstract M getModel();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getModel();
        createPresenter();
        throw null;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        throw null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        throw null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        throw null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        throw null;
    }

    @Override
    public void onBackPressed() {
        throw null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        throw null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        throw null;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        createView();
        throw null;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        createView();
        throw null;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        createView();
        throw null;
    }
}
