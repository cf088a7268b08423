/*
 * A frame that shows either a spinning loading icon or a clickable failure view. Its child views
 * are inflated by initViews, not by the constructors. Callers must call initViews once before
 * showLoading, showFailure, hide, setText or setLoadingHint, since those use views and the
 * animator created there. Tapping the failure view switches back to loading and then notifies the
 * registered failure listener. The rotateOnAttach flag carries a running animation across a detach
 * and reattach.
 */
package com.solvilix.ui.cview.indicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.LayoutIds;
import app.res3.ViewIds;

import indicator.IndicatorFailureListener;
import loading.FailureHandleView;

public class IndicatorLayout extends FrameLayout implements FailureHandleView {
    private View rootView;
    private TextView titleText;

    private View loadingView;
    private ImageView loadingIcon;
    private TextView loadingHintText;

    private View failureView;

    private ObjectAnimator rotateAnimator;
    /**
     * Set only when the view is detached while the animator is running; cleared by showFailure,
     * hide and the restart in onAttachedToWindow.
     */
    private boolean rotateOnAttach;
    private IndicatorFailureListener failureListener;

    public IndicatorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public IndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does nothing; all child views come from initViews.
     */
    private void init() {
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly, so rootView is the inflated
        // layout itself and not this frame.
        rootView = inflater.inflate(LayoutIds.cview_view_indicator, this, false);
        addView(rootView);
        loadingView = rootView.findViewById(ViewIds.layout_indicator_loading);
        failureView = rootView.findViewById(ViewIds.view_indicator_failure);
        loadingIcon = rootView.findViewById(ViewIds.view_indicator_loading);
        // A tap on the failure view acts as a retry: loading is shown first, so the spinner runs
        // while the listener handles the failure.
        failureView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showLoading();
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleText = rootView.findViewById(ViewIds.view_indicator_text);
        loadingHintText = rootView.findViewById(ViewIds.tv_loading_hint);
        // One full turn per second, repeated without end; showFailure, hide and detaching from the
        // window stop it, and attaching again restarts it if it was running.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public void setLoadingHint(String hint) {
        loadingHintText.setText(hint);
    }

    @Override
    public void showLoading() {
        // The root view must be made visible again because hide sets it to GONE.
        rootView.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        failureView.setVisibility(GONE);

        rotateAnimator.start();
    }

    @Override
    public void showFailure() {
        rootView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);

        // Cleared so that a later reattach does not restart the spinner behind the failure view.
        rotateOnAttach = false;
        rotateAnimator.cancel();
    }

    @Override
    public void setOnHandleFailureListener(IndicatorFailureListener l) {
        failureListener = l;
    }

    @Override
    public void hide() {
        // Hiding only the root would be enough to hide everything, but resetting both children
        // means the next show call starts from a known state.
        rootView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        failureView.setVisibility(GONE);

        rotateOnAttach = false;
        rotateAnimator.cancel();
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // rotateAnimator stays null until initViews runs, so the null check covers a view attached
        // before that call.
        if (rotateAnimator != null && rotateOnAttach) {
            rotateOnAttach = false;
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records that the spinner was running before cancelling it, since the cancelled animator
        // no longer reports being started.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateOnAttach = true;
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
