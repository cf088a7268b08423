/*
 * Exception that carries a thread's stack as its own stack trace, so a stalled thread can be
 * reported like a crash.
 */
package com.solvilix.lib.anr;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public final class ApplicationNotResponding extends RuntimeException {

    private static final long serialVersionUID = 252541144579117017L;

    /**
     * Copies the thread's stack at construction, recording where that thread is at that moment.
     */
    public ApplicationNotResponding(@Nullable String detailMessage, @NonNull Thread mainThread) {
        this(detailMessage, mainThread.getStackTrace());
    }

    public ApplicationNotResponding(String detailMessage, StackTraceElement[] stackTraceElements) {
        super(detailMessage);
        setStackTrace(stackTraceElements);
    }

}
