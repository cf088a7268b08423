/*
 * Base MVP view that drives an optional on-screen indicator (loading, or failure with retry) and a
 * separate loading dialog for its activity. The constructor looks up the IndicatorWrapper by the
 * id the subclass supplies and hides it. If there is no id or no such view, every indicator method
 * just logs and returns. The loading dialog is independent of the indicator: it is created on
 * first show, reused while held, and dropped on hide.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import app.widget.LoadingDialog;
import logging.FileLogger;
import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.tools.mvp.view.BaseMvpView;
import indicator.IndicatorFailureListener;

/**
 * 在典型的 MVP 架构中，{@link BaseIndicatorView} 属于 View 对象，负责展示/隐藏指示
 */
public abstract class BaseIndicatorView<E extends MvpPresenter> extends BaseMvpView<E> implements IndicatorView<E> {

    private LoadingDialog progressDialog;
    private IndicatorWrapper indicatorWrapper;

    public BaseIndicatorView(Activity activity) {
        super(activity);
        initIndicatorWrapper();
    }

    private void initIndicatorWrapper() {
        // Called from this class's constructor, so a subclass's getIndicatorId runs before that
        // subclass's own fields are initialised and must not depend on them.
        int indicatorId = getIndicatorId();
        // -1 means the subclass has no indicator; the wrapper stays null.
        if (indicatorId == -1) {
            return;
        }
        indicatorWrapper = (IndicatorWrapper) getActivity().findViewById(indicatorId);
        if (indicatorWrapper == null) {
            FileLogger.d(tag, "initIndicatorWrapper: IndicatorWrapper is null.");
            return;
        }

        // Starts hidden, so nothing shows until a presenter asks for it.
        indicatorWrapper.hideIndicator();
    }

    @Override
    public void showIndicator() {
        if (indicatorWrapper == null) {
            FileLogger.d(tag, "showIndicator: IndicatorWrapper is null.");
            return;
        }
        indicatorWrapper.showIndicator();
    }

    @Override
    public void showToast(String message) {

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideIndicator() {
        if (indicatorWrapper == null) {
            FileLogger.d(tag, "hideIndicator: IndicatorWrapper is null.");
            return;
        }
        indicatorWrapper.hideIndicator();
    }

    @Override
    public void showFailureIndicator() {
        if (indicatorWrapper == null) {
            FileLogger.d(tag, "showFailureIndicator: IndicatorWrapper is null.");
            return;
        }
        indicatorWrapper.showFailureIndicator();
    }

    @Override
    public void setFailureListener(final FailureListener listener) {
        if (indicatorWrapper == null) {
            FileLogger.d(tag, "setIndicatorFailureListener: IndicatorWrapper is null.");
            return;
        }

        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                // Adapts the wrapper's failure callback to the IndicatorView listener, which is
                // called each time the user handles the failure.
                listener.onFailureRetry();
            }
        });
    }

    /**
     * Returns the view id of the IndicatorWrapper in the activity layout, or -1 for none.
     */
    protected abstract int getIndicatorId();

    public void hideProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showProgress build a new dialog instead of reusing
            // the dismissed one.
            progressDialog = null;
        }
    }

    public void showProgress() {
        showProgressWithMessage(null);
    }

    /**
     * A null message, as passed by showProgress, is handed on to the dialog unchanged.
     */
    public void showProgressWithMessage(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.showMessage(msg);
    }
}
