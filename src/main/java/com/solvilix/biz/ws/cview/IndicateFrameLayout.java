/*
 * Wraps XML-declared content in a FrameLayout and lays an indicator layer over it that shows
 * either a spinning loading image or a failure view. Once inflation finishes, initViews inflates
 * the indicator layout, adds it last, gives it the foreground drawable chosen at construction,
 * wires the failure-view click and builds the rotation animator. showLoading, showFailure and hide
 * then set the visibility of the layer, the loading image and the failure view together, and start
 * or cancel the animator. Tapping the failure view switches to loading and then notifies the
 * registered listener.
 */
package com.solvilix.biz.ws.cview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.popup.ColorIds;
import app.popup.LayoutIds;
import app.popup.StyleableIds;
import app.resource.ids.ViewIds;

import loading.FailureHandleView;
import indicator.IndicatorFailureListener;

/**
 * 包装内容视图，控制加载中、失败重试和隐藏等指示状态的显示
 */

public class IndicateFrameLayout extends FrameLayout implements FailureHandleView {
    /**
     * Optional; the retry click checks it for null before calling it.
     */
    private IndicatorFailureListener failureListener;
    private View indicatorView;
    private TextView indicatorText;
    private ImageView loadingView;
    private ObjectAnimator rotateAnimator;
    private View failureView;
    /**
     * Background for the indicator layer: color_base_bg1 by default, replaced by the styled
     * attribute when that attribute is set.
     */
    private Drawable indicateForeground;

    public IndicateFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndicateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicateForeground = ContextCompat.getDrawable(context, ColorIds.color_base_bg1);
        // Without attributes the default drawable stays; otherwise the TypedArray is recycled even
        // if reading the drawable throws.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.biz_ws_IndicateFrameLayout, defStyleAttr, 0);
        try {
            int iconAttrIndex = StyleableIds.biz_ws_IndicateFrameLayout_biz_ws_indicate_fg;
            if (ta.hasValue(iconAttrIndex)) {
                indicateForeground = ta.getDrawable(iconAttrIndex);
            }
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void showLoading() {
        // The three state methods dereference fields set by initViews, so they must run after
        // onFinishInflate; calling them earlier throws NullPointerException.
        indicatorView.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        failureView.setVisibility(GONE);
        rotateAnimator.start();
    }

    @Override
    public void hide() {
        indicatorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        // Cancel stops the spinner at its current angle rather than snapping it back to 0 degrees.
        rotateAnimator.cancel();
    }

    @Override
    public void showFailure() {
        indicatorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
        rotateAnimator.cancel();
    }

    void initViews() {
        // Inflated without attaching and then added explicitly; because it is added after the XML
        // children, FrameLayout draws it on top of them.
        indicatorView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.biz_ws_indicator, this, false);
        addView(indicatorView);
        indicatorView.setBackground(indicateForeground);

        failureView = indicatorView.findViewById(ViewIds.biz_ws_indicator_failure);
        loadingView = indicatorView.findViewById(ViewIds.biz_ws_indicator_loading);
        // Switches to loading before notifying the listener, so a hide() or showFailure() made
        // from onHandleFailure is not overwritten.
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showLoading();
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        indicatorText = indicatorView.findViewById(ViewIds.view_indicator_text);
        // One full turn per second, repeated until hide or showFailure cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void setOnHandleFailureListener(IndicatorFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    /**
     * Sets the drawable used as the indicator's background.
     */
    public void setIndicateForeground(Drawable fg) {
        // indicatorView is used directly, so call this only after inflation; the field is updated
        // as well.
        indicateForeground = fg;
        indicatorView.setBackground(fg);
    }

    /**
     * Sets the label inside the inflated indicator layout; needs initViews to have run.
     */
    public void setText(String text) {
        indicatorText.setText(text);
    }
}
