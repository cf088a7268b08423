/*
 * Tracks readiness across a series of samples. Satisfied turns true only on the update where a
 * sample goes from not ready to ready, and turns false on the first sample that is not ready.
 * Reset clears satisfied but not wasReady, so a tracker that stays ready remains unsatisfied until
 * readiness drops and returns.
 */
package app.state;

/**
 * 准备态跟踪器
 *
 */
public class ReadyTracker extends BaseTracker {

    private boolean wasReady;
    private int stateMask;

    private boolean isReady() {
        return wasReady;
    }

    private boolean justBecameReady(boolean prevReady) {
        return !prevReady && wasReady;
    }

    @Override
    public void update(Sample sample) {
        boolean prevReady = wasReady;
        wasReady = sample.isReady();

        if (isReady()) {
            stateMask |= 1 << 0;
        } else {
            stateMask &= ~(1 << 0);
        }

        // 从未准备变为准备时触发
        if (justBecameReady(prevReady)) {
            // Bit 0 is the only bit this class sets, so this test holds exactly when the current
            // sample is ready.
            if (stateMask == 0b1) {
                satisfied = true;
            }
        }

        // 不再准备时取消
        if (satisfied && stateMask != 0b1) {
            satisfied = false;
        }
    }

}
