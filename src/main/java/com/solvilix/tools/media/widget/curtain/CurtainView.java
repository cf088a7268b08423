/*
 * Builds its two child views in code, both centred and hidden, and switches them from the loading
 * callbacks. A loading start shows the spinner and hides the retry text, a loading end hides only
 * the spinner, and an error swaps the spinner for the retry text. A tap on the retry text hides it
 * before the listener runs, so nothing shows until the next loading or error call.
 */
package com.solvilix.tools.media.widget.curtain;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import loading.LoadingListener;

/**
 * Covers the video while it buffers (a spinner) and after a failure (a retry text); a click on the
 * retry text is passed to the listener.
 */
public class CurtainView extends FrameLayout implements LoadingListener {

    private final ProgressBar loadingView;
    private final TextView errorView;
    /**
     * May stay null; a retry tap then only hides the text.
     */
    private CurtainListener callback;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ProgressBar with the default style is the indeterminate spinner.
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(Color.WHITE);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(GONE);
                if (callback != null) {
                    callback.onCurtainClick();
                }
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCallback(CurtainListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        // The end of loading leaves the retry text as it is, so an error already shown stays
        // visible.
        if (loading) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void onError() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public interface CurtainListener {
        void onCurtainClick();
    }
}
