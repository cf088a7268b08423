package indicator;

/**
 * A view that shows the progress, empty and failure states of a screen.
 */
public interface FailureHandleView {

    void showProgress();

    void dismissProgress();

    void showEmpty();

    void showFailure();

    void setOnHandleFailureListener(IndicatorFailureListener listener);
}
