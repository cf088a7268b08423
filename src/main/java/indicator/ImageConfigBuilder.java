package indicator;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Loading and error state laid over a screen's content (an IndicatorWrapper added on top of
 * android.R.id.content); tapping the error image retries through the failure listener.
 */
public class ImageConfigBuilder {

    private final Context context;
    private ViewGroup parent;
    private IndicatorWrapper wrapper;
    private IndicatorFailureListener failureListener;

    private ImageConfigBuilder(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public static ImageConfigBuilder create(Activity activity) {
        return new ImageConfigBuilder(activity, activity.findViewById(android.R.id.content));
    }

    public static ImageConfigBuilder attach(Activity activity) {
        return create(activity);
    }

    public static ImageConfigBuilder from(Context context) {
        return new ImageConfigBuilder(context, context instanceof Activity
                ? ((Activity) context).findViewById(android.R.id.content) : null);
    }

    public ImageConfigBuilder build() {
        return this;
    }

    private IndicatorWrapper wrapper() {
        if (wrapper == null) {
            wrapper = new IndicatorWrapper(context);
            wrapper.setClickable(true);
            wrapper.setOnHandleFailureListener(() -> {
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
            });
            if (parent != null) {
                parent.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return wrapper;
    }

    public void showLoading() {
        wrapper().showLoading();
    }

    public void showError() {
        wrapper().showFailure();
    }

    public void showContent() {
        if (wrapper != null && parent != null) {
            parent.removeView(wrapper);
        }
        wrapper = null;
    }

    public void show() {
        showLoading();
    }

    public void hide() {
        showContent();
    }

    public void dismiss() {
        showContent();
    }

    public void hideWithError() {
        showError();
    }

    public void setOnRetryListener(IndicatorFailureListener listener) {
        failureListener = listener;
    }

    public void setRetryListener(IndicatorFailureListener listener) {
        failureListener = listener;
    }

    public void setFailureListener(IndicatorFailureListener listener) {
        failureListener = listener;
    }

    public void addFailureListener(IndicatorFailureListener listener) {
        failureListener = listener;
    }

    public void release() {
        showContent();
        failureListener = null;
        parent = null;
    }
}
