/*
 * Tracks whether samples are both active and at or above a hit-ratio threshold. Bit 0 of stateMask
 * records active and bit 1 records the threshold. Satisfied is set only on the update where either
 * condition newly turns true while both hold. It drops as soon as either condition fails.
 */
package app.state;

/**
 * 状态跟踪器
 *
 */
public class ThresholdTracker extends BaseTracker {

    private boolean active;
    private final double threshold;
    private double ratio;
    private int stateMask;

    public ThresholdTracker(double threshold) {
        this.threshold = threshold;
    }

    private boolean reachedThreshold() {
        return ratio >= threshold;
    }

    private boolean crossedThreshold(double prevRatio) {
        return prevRatio < threshold && ratio >= threshold;
    }

    private boolean isActive() {
        return active;
    }

    private boolean justActivated(boolean prevActive) {
        return !prevActive && active;
    }

    @Override
    public void update(Sample sample) {
        double prevRatio = ratio;
        boolean prevActive = active;

        // A total of zero sets the ratio to 0 instead of dividing, and it leaves active at its
        // previous value because the sample's flag is not read.
        if (sample.getTotal() == 0) {
            ratio = 0;
        } else {
            // Multiplying by 1d forces floating-point division. For example, hits 3 and total 4
            // give 0.75, which meets a threshold of 0.75 because the comparison is >=.
            ratio = sample.getHits() * 1d / sample.getTotal();
            active = sample.isActive();
        }

        if (isActive()) {
            stateMask |= 1 << 0;
        } else {
            stateMask &= ~(1 << 0);
        }

        if (reachedThreshold()) {
            stateMask |= 1 << 1;
        } else {
            stateMask &= ~(1 << 1);
        }

        // 从只满足条件变为同时满足条件时触发
        if (justActivated(prevActive) || crossedThreshold(prevRatio)) {
            // With prevActive true and the ratio moving from 0.5 to 0.8 past a threshold of 0.7,
            // the mask becomes 0b11 and satisfied is set.
            if (stateMask == 0b11) {
                satisfied = true;
            }
        }

        // 从全满足变为只满足一个时取消
        if (satisfied && stateMask != 0b11) {
            satisfied = false;
        }

    }

}
