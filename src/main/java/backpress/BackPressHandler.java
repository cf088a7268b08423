package backpress;

/**
 * A fragment that may take the back press before its activity: true when it consumed it.
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
