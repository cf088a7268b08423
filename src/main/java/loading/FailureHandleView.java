package loading;

import indicator.IndicatorFailureListener;

/**
 * An overlay that shows loading and failure over a view's content, and hides for the content.
 */
public interface FailureHandleView {

    void showLoading();

    void hide();

    void showFailure();

    void setOnHandleFailureListener(IndicatorFailureListener listener);
}
