package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * DIndicatorWrapper under the names its callers use: loading, content, failure and empty states.
 */
public class IndicatorWrapper extends DIndicatorWrapper {

    public IndicatorWrapper(Context context) {
        super(context);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
