/*
 * Builds a layer over an activity's content that holds a centered spinner and a centered failure
 * text, both hidden at first. Three methods switch the layer's state: start shows only the
 * spinner, cancel shows only the failure text, and showContent hides both. The other show and hide
 * methods, including the FailureHandleView ones, forward to these three. Tapping the failure text
 * calls start and then the one stored failure listener.
 */
package indicator;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading indicator laid over an activity's content: start shows the spinner, cancel the failure
 * state, whose tap shows the spinner again and asks the failure listener to retry.
 */
public class ImageConfigBuilder implements FailureHandleView {

    private final ProgressBar loadingView;
    private final TextView failureView;
    /**
     * This is a single slot: each listener setter overwrites it, and release clears it.
     */
    private IndicatorFailureListener failureListener;

    private ImageConfigBuilder(Activity activity) {
        FrameLayout layer = new FrameLayout(activity);
        loadingView = new ProgressBar(activity);
        failureView = new TextView(activity);
        failureView.setText("加载失败，点击重试");
        // The spinner is shown before the listener runs, so a retry begins in the loading state.
        failureView.setOnClickListener(v -> {
            start();
            if (failureListener != null) {
                failureListener.onHandleFailure();
            }
        });
        // Both children use centered wrap-content params. The second child gets a copy so that
        // each view holds its own params object.
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layer.addView(loadingView, center);
        layer.addView(failureView, new FrameLayout.LayoutParams(center));
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        // The match-parent layer is added over the existing content when the object is
        // constructed, so each create call adds another layer.
        activity.addContentView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static ImageConfigBuilder create(Activity activity) {
        return new ImageConfigBuilder(activity);
    }

    public void start() {
        failureView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void cancel() {
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    public void setFailureListener(IndicatorFailureListener listener) {
        failureListener = listener;
    }

    // The names the sign-in screens use for the same overlay.

    public static ImageConfigBuilder attach(Activity activity) {
        return create(activity);
    }

    public static ImageConfigBuilder from(Context context) {
        // The context is cast to Activity, so passing a non-activity context throws
        // ClassCastException here.
        return create((Activity) context);
    }

    /**
     * Returns the same instance, because the layer already exists once create has run.
     */
    public ImageConfigBuilder build() {
        return this;
    }

    public void showLoading() {
        start();
    }

    public void show() {
        start();
    }

    public void showError() {
        cancel();
    }

    public void hideWithError() {
        cancel();
    }

    /** Hides the spinner and the failure text, leaving the content. */
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
    }

    public void hide() {
        showContent();
    }

    public void dismiss() {
        showContent();
    }

    public void setOnRetryListener(IndicatorFailureListener listener) {
        setFailureListener(listener);
    }

    public void setRetryListener(IndicatorFailureListener listener) {
        setFailureListener(listener);
    }

    public void addFailureListener(IndicatorFailureListener listener) {
        setFailureListener(listener);
    }

    @Override
    public void showProgress() {
        start();
    }

    @Override
    public void dismissProgress() {
        showContent();
    }

    @Override
    public void showEmpty() {
        // The empty state has no view of its own; it hides both children, as dismissProgress does.
        showContent();
    }

    @Override
    public void showFailure() {
        cancel();
    }

    @Override
    public void setOnHandleFailureListener(IndicatorFailureListener listener) {
        setFailureListener(listener);
    }

    public void release() {
        // The layer stays attached but hidden. With the listener dropped, a tap on the failure
        // text after a later cancel only restarts the spinner.
        showContent();
        failureListener = null;
    }
}
