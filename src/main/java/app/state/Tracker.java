/*
 * Declares the tracker contract: samples are fed with update, the state is read with isSatisfied,
 * and it is cleared with reset.
 */
package app.state;

/**
 * 状态跟踪器
 *
 */
public interface Tracker {

    boolean isSatisfied();

    void update(Sample sample);

    // 重置
    void reset();

}
