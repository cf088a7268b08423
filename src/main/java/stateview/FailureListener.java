package stateview;

/** Told when the user taps the failure state of a StateViewHelper to load again. */
public interface FailureListener {
    void onRetry();
}
