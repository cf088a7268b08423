/*
 * View contract for a quote screen: progress, toast, empty, success and failure states, plus
 * showData, which receives an IndicatorFailureListener.
 */
package mvp;

import com.solvilix.tools.mvp.view.IMvpView;

import com.solvilix.tools.mvp.MvpPresenter;

import indicator.IndicatorFailureListener;

public interface QuoteView<E extends MvpPresenter> extends IMvpView<E> {
    void showProgress();

    void showToast(String msg);

    void dismissProgress();

    void showEmpty();

    void showSuccess();

    void showFailure();

    void showData(IndicatorFailureListener indicatorFailureListener);
}
