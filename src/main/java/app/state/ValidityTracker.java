/*
 * Sets satisfied straight from each sample's valid flag, keeping no memory of earlier samples.
 */
package app.state;

/**
 * 有效性跟踪器
 *
 */
public class ValidityTracker extends BaseTracker {

    @Override
    public void update(Sample sample) {
        satisfied = sample.isValid();
    }

}
