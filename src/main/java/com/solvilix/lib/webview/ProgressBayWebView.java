/*
 * Adds a thin progress bar over BayWebView's web view and animates it toward the values passed to
 * setProcess. The progress field mirrors the bar's current animated value, so each new animation
 * starts where the last one stopped. Reaching 100 hides the bar and resets the field to 0 for the
 * next load.
 */
package com.solvilix.lib.webview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.DefaultWebViewCallback;

public class ProgressBayWebView extends BayWebView {

    private ObjectAnimator progressAnimator;
    private WebViewProgressBar progressBar;
    private ProgressChangedCallback progressCallback;
    //webview进度条初始化为0
    private int progress = 0;

    public ProgressBayWebView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Cancelling the running animator also fires its onAnimationEnd, which does nothing unless
     * progress has already reached 100.
     */
    private void animateProgress(int newProgress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // 通过"progress"属性驱动进度条的setProgress
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", this.progress, newProgress);
        // This listener copies each animated value into the progress field, which is what lets an
        // interrupted run resume from its current position.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 进度完成后隐藏进度条，并将进度归零
                if (progress >= 100 && progressBar != null) {
                    progressBar.setVisibility(GONE);
                    progress = 0;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Example: at 30, setProcess(80) animates from 30 to 80 over 500 ms. If setProcess(100)
        // arrives at 55, that run is cancelled and a new one goes from 55 to 100. The bar then
        // hides and progress returns to 0, so a following setProcess(10) animates from 0 to 10.
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }


    //在这里设置水平进度条和页面回调
    private void initView() {
        ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar = new WebViewProgressBar(getContext());
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(GONE);
        progressBar.setAlpha(1.0f);
        // Added after the base constructor has added the web view, so the bar draws on top of it.
        // It stays GONE until setProcess is called.
        addView(progressBar);
        setProgressChangedCallback(new ProgressChangedCallback() {
        });
        // Registered beside BayWebView's internal listener, and it declines to take over any URL
        // load.
        this.addEventListener(new DefaultWebViewCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setProcess(int newProgress) {
        // Values above 100 are ignored. Values at or below 100, negatives included, make the bar
        // visible and animate it toward them.
        if (newProgress <= 100 && progressBar != null) {
            if (View.GONE == progressBar.getVisibility()) {
                progressBar.setVisibility(VISIBLE);
            }
            animateProgress(newProgress);
        }
    }

    public void setProgressChangedCallback(ProgressChangedCallback callback) {
        this.progressCallback = callback;
    }

    public void setScrollChangedCallback(ScrollChangedCallback callback) {
    }

    public interface ProgressChangedCallback {
    }

    public interface ScrollChangedCallback {
    }
}
