/*
 * Gives trackers a shared satisfied flag, which subclasses set during update and which reset
 * clears.
 */
package app.state;

/**
 * 状态跟踪器
 *
 */
public abstract class BaseTracker implements Tracker {

    protected boolean satisfied;

    @Override
    public boolean isSatisfied() {
        return satisfied;
    }

    @Override
    public void reset() {
        satisfied = false;
    }

}
