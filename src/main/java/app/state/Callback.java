/*
 * Declares a single no-argument callback, onTrigger, with no result.
 */
package app.state;

/**
 * 状态回调
 *
 */
public interface Callback {

    void onTrigger();

}
