/*
 * Lays a progress bar and an error text over an activity's content view and switches between three
 * states by visibility. Loading shows the bar, error shows the text, and content hides both. Every
 * listener setter stores into one retry field, typed as OnRetryListener, which a tap on the error
 * text calls.
 */
package stateview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, content and error states of a screen: a progress bar or an error text (tap to retry)
 * laid over the screen's content.
 */
public class StateViewHelper {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar loading;
    private final TextView error;
    private OnRetryListener retryListener;

    private StateViewHelper(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        loading = new ProgressBar(activity);
        error = new TextView(activity);
        error.setText("加载失败，点击重试");
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(Color.WHITE);
        // Reads the field at tap time, so a listener set after construction still takes effect;
        // with none set, the tap does nothing.
        error.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        // Added after the activity's own views, so both sit on top. The bar is centred, and the
        // error text fills the area so its white background covers the content.
        content.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showContent();
    }

    /** Same listener as OnRetryListener, under the name some screens set it by. */
    public interface RetryListener {
        void onRetry();
    }

    public static StateViewHelper with(Activity activity) {
        return create(activity);
    }

    public void setRetryListener(RetryListener listener) {
        // Wraps the listener with a method reference; null clears the field.
        this.retryListener = listener == null ? null : listener::onRetry;
    }

    public void setRetryListener(FailureListener listener) {
        setFailureListener(listener);
    }

    public RetryListener getRetryListener() {
        // Builds a fresh wrapper on each call, so the result is a new object rather than the
        // listener passed to a setter.
        return retryListener == null ? null : retryListener::onRetry;
    }

    public static StateViewHelper attach(Activity activity) {
        return create(activity);
    }

    public static StateViewHelper create(Activity activity) {
        return new StateViewHelper(activity);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setFailureListener(FailureListener listener) {
        this.retryListener = listener == null ? null : listener::onRetry;
    }

    public void hideLoading() {
        showContent();
    }

    public void showFailure() {
        showError();
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }

    public void showContent() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    public void showError() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }
}
