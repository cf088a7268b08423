/*
 * MVP view contract that adds indicator, toast and failure-retry calls; BaseIndicatorView
 * implements it with an activity's IndicatorWrapper.
 */
package ui;

import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 扩展 {@link IMvpView}，增加了显示指示的方法，比如：loading 或单纯的 toast
 */
public interface IndicatorView<E extends MvpPresenter> extends IMvpView<E> {
    void showIndicator();
    void showToast(String message);

    void hideIndicator();
    void showFailureIndicator();
    void setFailureListener(FailureListener listener);

    /**
     * Called when the user asks to retry from the failure indicator.
     */
    interface FailureListener {
        void onFailureRetry();
    }
}
