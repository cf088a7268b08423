/*
 * Wraps one content child in a FrameLayout together with loading, empty and error views, and shows
 * at most one of them according to an integer state. The constructors inflate the three state
 * views from custom layout attributes or built-in defaults, and they start the loading spinner.
 * Every addView path then records the first other child as the content view. On attach the wrapper
 * requires that content view and applies the current state, and setViewState switches views after
 * that. Tapping the error image returns to loading and notifies the failure listener.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.AnimRes;
import app.res3.LayoutIds;
import app.ids3.ViewIds;
import app.res3.StyleableIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc: 可以设置四种状态来切换布局, IndicatorWrapper 状态提示切换，支持对每种加载状态的布局进行自定义
 */

public class DIndicatorWrapper extends FrameLayout {

    /**
     * Set by the addView overrides to the first child that is not a state view; onAttachedToWindow
     * requires it.
     */
    private View contentView;
    private View emptyView;
    private View loadingView;
    private View errorView;
    private ImageView loadingImage;
    private Animation loadingAnimation;
    private OnHandleFailureListener failureListener;

    /**
     * Starts at 0 (loading), which matches the spinner started during construction.
     */
    private int viewState = 0;

    /**
     * Listener to handle failures
     */
    public interface OnHandleFailureListener {
        void onHandleFailure();
    }

    /**
     * -1: error, 0: loading, 1: content, 2: empty
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    public DIndicatorWrapper(Context context) {
        this(context, null);
    }

    public DIndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DIndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Runs from the inflating constructors before any XML children are added, so the three state
     * views are the first children.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.DIndicatorWrapper);

        // loading view
        final int loadingViewResId = a.getResourceId(StyleableIds.DIndicatorWrapper_loading_view, -1);
        // getResourceId returns the -1 default when the attribute is unset, so the custom layout
        // is used only when one was given.
        if (loadingViewResId > -1) {
            // Inflated without attaching so the layout's own root params are kept. The field is
            // assigned before addView, so shouldBeContent sees a state view and does not take it
            // as content.
            loadingView = inflater.inflate(loadingViewResId, this, false);
        } else {
            loadingView = inflater.inflate(LayoutIds.biz_layout_indicator_state_loading, this, false);
        }
        addView(loadingView, loadingView.getLayoutParams());

        // empty view
        final int emptyViewResId = a.getResourceId(StyleableIds.DIndicatorWrapper_empty_view, -1);
        if (emptyViewResId > -1) {
            emptyView = inflater.inflate(emptyViewResId, this, false);
        } else {
            emptyView = inflater.inflate(LayoutIds.biz_layout_indicator_state_empty, this, false);
        }
        addView(emptyView, emptyView.getLayoutParams());

        // error view
        final int errorViewResId = a.getResourceId(StyleableIds.DIndicatorWrapper_error_view, -1);
        if (errorViewResId > -1) {
            errorView = inflater.inflate(errorViewResId, this, false);
        } else {
            errorView = inflater.inflate(LayoutIds.biz_layout_indicator_state_error, this, false);
        }

        addView(errorView, errorView.getLayoutParams());

        // A custom loading layout must contain an ImageView with this id, because the result is
        // used without a null check.
        loadingImage = (ImageView) loadingView.findViewById(ViewIds.loading_img);

        // The animation attribute index belongs to IndicatorWrapper, so it is read from a
        // TypedArray obtained for IndicatorWrapper.
        TypedArray animArray = getContext().obtainStyledAttributes(attrs, StyleableIds.IndicatorWrapper);
        // Falls back to the built-in rotate animation when the attribute is absent.
        final int animResId = animArray.getResourceId(StyleableIds.IndicatorWrapper_animation, AnimRes.anim_indicator_wrapper_rotate);
        animArray.recycle();
        loadingAnimation = AnimationUtils.loadAnimation(context, animResId);

        // A custom error layout must contain an ImageView with this id, because a click listener
        // is set on it directly.
        ImageView errorImage = (ImageView) errorView.findViewById(ViewIds.error_img);

        // Tapping the error image switches back to loading, restarts the spinner and asks the
        // listener, if any, to retry.
        errorImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // switch back to loading
                setViewState(0);
                // Restarted here because the only other start is the one during construction.
                loadingImage.startAnimation(loadingAnimation);
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The initial state is 0, so the spinner runs from construction.
        loadingImage.startAnimation(loadingAnimation);

        // Recycled only after every read from a is done.
        a.recycle();
    }

    /**
     * True only for a view that is none of the three state views, when either no content is set
     * yet or the view is the current content. Example: with content A, adding B gives (A != null
     * && A != B) = true, so the result is false and B is not managed.
     */
    private boolean shouldBeContent(View view) {
        return !((contentView != null && contentView != view)
                || view == loadingView
                || view == errorView
                || view == emptyView);
    }

    /**
     * Hides all four views, then shows the one for viewState; a value outside -1..2 leaves
     * everything hidden. Example: viewState 2 shows only emptyView.
     */
    private void updateVisibility() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }

        switch (viewState) {
            case 1:
                if (contentView != null) {
                    contentView.setVisibility(VISIBLE);
                }
                break;

            case 2:
                if (emptyView != null) {
                    emptyView.setVisibility(VISIBLE);
                }
                break;

            case 0:
                if (loadingView != null) {
                    loadingView.setVisibility(VISIBLE);
                }
                break;

            case -1:
                if (errorView != null) {
                    errorView.setVisibility(VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * All the addView overloads register content the same way, so children added from XML or from
     * code both qualify.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        if (shouldBeContent(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        if (shouldBeContent(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        if (shouldBeContent(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (shouldBeContent(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        if (shouldBeContent(child)) {
            contentView = child;
        }
    }

    /**
     * Additions made during layout skip addView, so content is registered here too, before the
     * child is added.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (shouldBeContent(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (shouldBeContent(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Attaching a wrapper that has no child other than the state views fails here.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }

        // Force visibility update to set default view visible
        updateVisibility();
    }

    /**
     * Set view state
     *
     * @param viewState State, one of -1 (error), 0 (loading), 1 (content), 2 (empty)
     */
    public void setViewState(@ViewState int viewState) {
        // Setting the current state again does nothing; a new state is stored and applied at once.
        if (viewState != this.viewState) {
            this.viewState = viewState;
            updateVisibility();
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null turns off the retry
     * callback.
     */
    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        failureListener = listener;
    }
}
