/*
 * Answers the file saver's cancel poll by checking whether the writer's task state holds status
 * 301.
 */
package com.solvilix.tools.downloader;

import rx.functions.Func0;

class CancelledChecker implements Func0<Boolean> {
    final ResponseFileWriter writer;

    CancelledChecker(ResponseFileWriter writer) {
        this.writer = writer;
    }

    @Override
    public Boolean call() {
        return writer.state.getStatus() == 301;
    }
}
