/*
 * Routes a screen's progress, empty and failure states to a FailureHandleView, which it looks up
 * in the activity by the id from getIndicatorId. Each state method looks the view up only while
 * the field is still null, and returns quietly when no view is found. Once found, the view is kept
 * for the life of this object. The LoadingDialog is separate: showLoading creates it on demand and
 * showSuccess dismisses it, and showSuccess never touches the handle view.
 */
package com.solvilix.biz.common.mvp3;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.solvilix.tools.mvp.view.BaseMvpView;

import mvp.QuoteView;

import com.solvilix.tools.mvp.MvpPresenter;

import app.widget.LoadingDialog;

import indicator.IndicatorFailureListener;

import indicator.FailureHandleView;

/**
 * Base view that routes progress, empty and failure states to a FailureHandleView found in the
 * activity, and shows a blocking LoadingDialog for loading.
 */
public abstract class SBMvpView<E extends MvpPresenter> extends BaseMvpView<E> implements QuoteView<E> {

    private FailureHandleView handleView;
    private LoadingDialog loadingDialog;

    public SBMvpView(Activity activity) {
        super(activity);
    }

    /**
     * When a view is found it is cached and its progress is dismissed, so it starts hidden. When
     * none is found the field stays null, and the next state call tries the lookup again.
     */
    private boolean initFailureHandler() {
        handleView = findHandleView();
        if (handleView == null) {
            return false;
        }
        handleView.dismissProgress();
        return true;
    }

    @Override
    public void showProgress() {
        // The lookup runs only while handleView is null. With no indicator id, this call and the
        // other state calls do nothing.
        if (handleView == null && !initFailureHandler()) {
            return;
        }
        handleView.showProgress();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissProgress() {
        if (handleView == null && !initFailureHandler()) {
            return;
        }
        handleView.dismissProgress();
    }

    @Override
    public void showEmpty() {
        if (handleView == null && !initFailureHandler()) {
            return;
        }
        handleView.showEmpty();
    }

    @Override
    public void showSuccess() {
        // The field is cleared after the dialog is dismissed, so the next showLoading builds a new
        // dialog instead of reusing the dismissed one.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showFailure() {
        if (handleView == null && !initFailureHandler()) {
            return;
        }
        handleView.showFailure();
    }

    @Override
    public void showData(IndicatorFailureListener listener) {
        if (handleView == null && !initFailureHandler()) {
            return;
        }
        // Wraps the caller's listener, so a retry from the failure view reaches it through
        // onHandleFailure.
        handleView.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override public void onHandleFailure() {
                listener.onHandleFailure();
            }
        });
    }

    protected FailureHandleView findHandleView() {
        int handleViewId = getIndicatorId();
        // An id of -1 means the screen has no indicator. Subclasses override getIndicatorId, or
        // the deprecated getHandleViewId, to supply a real id.
        if (handleViewId == -1) {
            return null;
        }
        // If the id belongs to a view that is not a FailureHandleView, this cast throws
        // ClassCastException.
        return (FailureHandleView) getActivity().findViewById(handleViewId);
    }

    /** The id of the screen's FailureHandleView; -1 (getHandleViewId's default) for none. */
    protected int getIndicatorId() {
        return getHandleViewId();
    }

    @Deprecated
    protected int getHandleViewId() {
        return -1;
    }

    public void showLoading(String message) {
        // A single dialog is reused across calls until showSuccess clears it. Later calls only
        // change the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(message);
    }
}
