/*
 * Throttles progress values from the file saver into dispatcher callbacks.
 */
package com.solvilix.tools.downloader;

import rx.functions.Action1;

class ProgressReporter implements Action1<Long> {
    final ResponseFileWriter writer;
    private long elapsedMs;
    private long lastTickMs;
    private long intervalMs;

    ProgressReporter(ResponseFileWriter writer) {
        this.writer = writer;
        elapsedMs = 0;
        lastTickMs = System.currentTimeMillis();
        intervalMs = writer.state.getTask().getTaskProgressUpdateInterval();
    }

    /**
     * Adds the time since the last call and dispatches once the total reaches the task interval,
     * then resets; values in between are dropped. With 500 ms and calls 200 ms apart, the third
     * call (600 ms) dispatches.
     */
    @Override
    public void call(Long progress) {
        long now = System.currentTimeMillis();
        elapsedMs += now - lastTickMs;
        lastTickMs = now;
        if (elapsedMs >= intervalMs) {
            elapsedMs = 0;
            writer.worker.callbacks.dispatchProgress(writer.state, progress);
        }
    }
}
