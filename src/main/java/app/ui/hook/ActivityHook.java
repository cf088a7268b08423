/*
 * Per-activity hook that can be attached, released and given listeners.
 */
package app.ui.hook;

public interface ActivityHook {
    void attach();

    void release();

    void addListener(Listener listener);

    interface Listener {

    }

}
