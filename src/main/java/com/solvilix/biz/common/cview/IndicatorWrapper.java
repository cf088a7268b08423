package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import indicator.FailureHandleView;
import indicator.IndicatorFailureListener;

/**
 * DIndicatorWrapper under the names its callers use: loading, content, failure and empty states.
 * Like the library's own IndicatorWrapper, it starts on its content: the indicator shows when asked
 * (screens that never ask, such as the live room and replay, show their content).
 */
public class IndicatorWrapper extends DIndicatorWrapper implements FailureHandleView {

    public IndicatorWrapper(Context context) {
        super(context);
        showContent();
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        showContent();
    }

    public IndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showContent();
    }

    public void showLoading() {
        setViewState(0);
    }

    public void showContent() {
        setViewState(1);
    }

    public void showFailure() {
        setViewState(-1);
    }

    public void showEmpty() {
        setViewState(2);
    }

    public void hideLoading() {
        showContent();
    }

    public void showIndicator() {
        showLoading();
    }

    public void hideIndicator() {
        showContent();
    }

    public void showFailureIndicator() {
        showFailure();
    }

    // FailureHandleView: the MVP views (SBMvpView) cast their handle view to it.

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void dismissProgress() {
        showContent();
    }

    @Override
    public void setOnHandleFailureListener(IndicatorFailureListener listener) {
        super.setOnHandleFailureListener(listener);
    }
}
